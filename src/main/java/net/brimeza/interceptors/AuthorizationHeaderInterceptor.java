package net.brimeza.interceptors;

import okhttp3.Interceptor;

import okhttp3.Response;

/**
 * OkHttp interceptor for adding a basic Authorization header
 */

public class AuthorizationHeaderInterceptor implements Interceptor {

    /**
     * Adds the same Authorization header as BasicAuthInterceptor; ApiClient attaches this one to
     * the revocation client.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        // copy the request; we add the new header to any previously existing headers
        // Revocation requests carry client credentials, not the session token.
        String authorization = AuthHeaders.basicAuthHeader;
        return chain.proceed(chain.request().newBuilder().addHeader("Authorization", authorization).build());
    }

}
