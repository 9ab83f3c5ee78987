package net.brimeza.interceptors;

import app.preferences.AppPreferences;

import com.daldator.rtvo.data.model.AuthResponse;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import java.util.Date;

import net.brimeza.api.AuthSessionManager;

/**
 * OkHttp authenticator that refreshes the token after a rejected request and retries the
 * request with the new Auth-token header
 */

public class TokenRefreshAuthenticator implements okhttp3.Authenticator {

    /**
     * Returns null when no token could be obtained, so the rejected request is not retried.
     */
    @Override
    public Request authenticate(Route route, Response response) {
        long time = response.sentRequestAtMillis();
        AuthSessionManager session = AuthSessionManager.getInstance();
        String token;
        // Locking the shared session makes concurrent rejections refresh one at a time; later ones
        // find the newer check time and reuse the stored token.
        synchronized (session) {
            // a refresh made after this response was received already stored a new token
            if (session.lastTokenCheckTime > time) {
                token = AppPreferences.instance.store.sessionPrefs.getString("token", "");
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
        Request originalRequest = response.request();
        // copy the request and replace any existing token header
        return originalRequest.newBuilder().header("Auth-token", token).build();
    }

}
