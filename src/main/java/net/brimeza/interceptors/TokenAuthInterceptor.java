package net.brimeza.interceptors;

import app.preferences.AppPreferences;

import okhttp3.Interceptor;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the stored session token as an Auth-token header to each request on the vehicle client.
 */
public class TokenAuthInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Request request = chain.request();
        String token = AppPreferences.instance.store.sessionPrefs.getString("token", "");
        // An empty stored token, including one never saved, means the original request is used
        // unmodified.
        if(token.isEmpty()) {
            return chain.proceed(request);
        }
        // copy the request; we add the new header to any previously existing headers
        // The copy keeps url, method, body and tags; only the headers differ.
        return chain.proceed(request.newBuilder().addHeader("Auth-token", token).build());
    }
}
