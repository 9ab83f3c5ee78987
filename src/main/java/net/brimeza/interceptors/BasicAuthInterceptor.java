package net.brimeza.interceptors;

import okhttp3.Interceptor;

import okhttp3.Response;

/**
 * OkHttp interceptor for adding a basic Authorization header
 */

public class BasicAuthInterceptor implements Interceptor {

    /**
     * Adds the fixed client-credential Authorization header from AuthHeaders; no session state is
     * read, so it applies before any login.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        // copy the request; we add the new header to any previously existing headers
        // Every request carries the same precomputed string; ApiClient attaches this interceptor
        // only to the token service client.
        String authorization = AuthHeaders.basicAuthHeader;
        return chain.proceed(chain.request().newBuilder().addHeader("Authorization", authorization).build());
    }

}
