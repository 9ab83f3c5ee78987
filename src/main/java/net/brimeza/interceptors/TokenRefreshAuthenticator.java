package net.brimeza.interceptors;

import app.preferences.AppPreferences;

import c.i.i;

import com.daldator.rtvo.data.model.AuthResponse;

import e.a0;
import e.b0;
import e.h0;
import e.k0;
import e.l0;
import e.o0;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import net.brimeza.api.AuthSessionManager;

/**
 * OkHttp authenticator that refreshes the token after a rejected request and retries the
 * request with the new Auth-token header
 */

public class TokenRefreshAuthenticator implements e.c_2 {

    /**
     * Returns null when no token could be obtained, so the rejected request is not retried.
     */
    @Override
    public h0 a(o0 route, l0 response) {
        long time = response.o;
        AuthSessionManager session = AuthSessionManager.getInstance();
        String token;
        // Locking the shared session makes concurrent rejections refresh one at a time; later ones
        // find the newer check time and reuse the stored token.
        synchronized (session) {
            // a refresh made after this response was received already stored a new token
            if (session.lastTokenCheckTime > time) {
                token = AppPreferences.INSTANCE.store.sessionPrefs.getString("token", "");
            } else {
                AuthResponse authResponse = session.refreshToken();
                // refreshToken has already logged out before returning null.
                if (authResponse == null) {
                    token = null;
                } else {
                    session.saveAuthResponse(authResponse, false);
                    // Set after saving, so responses received before this moment skip a second
                    // refresh.
                    session.lastTokenCheckTime = new Date().getTime();
                    token = authResponse.getAccess_token();
                }
            }
        }
        if(token == null) {
            return null;
        }
        // The retry is built from the request that drew this response, so url, method, body and
        // tags carry over.
        h0 originalRequest = response.e;
        // copy the request and replace any existing token header
        b0 url = originalRequest.b_4;
        String method = originalRequest.c_4;
        k0 body = originalRequest.e_4;
        Map tags;
        if (originalRequest.f.isEmpty()) {
            tags = new LinkedHashMap<>();
        } else {
            tags = new LinkedHashMap<>(originalRequest.f);
        }
        a0.a_2 headers = originalRequest.d.d();
        a0.b_2 headerChecks = a0.e_4;
        headerChecks.a("Auth-token");
        headerChecks.b(token, "Auth-token");
        headers.d("Auth-token");
        headers.b("Auth-token", token);
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        a0 newHeaders = headers.c();
        Map immutableTags;
        if (tags.isEmpty()) {
            immutableTags = i.e;
        } else {
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
        }
        h0 tokenRequest = new h0(url, method, newHeaders, body, immutableTags);
        return tokenRequest;
    }

}
