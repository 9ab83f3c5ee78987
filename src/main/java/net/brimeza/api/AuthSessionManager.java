package net.brimeza.api;

import app.data.event.ClearEvent;
import app.data.event.EmptyEvent;
import app.data.remote.RefreshTokenService;
import app.data.remote.VehicleService;

import app.preferences.AppPreferences;
import app.preferences.PreferenceStore;

import com.daldator.rtvo.data.model.AuthResponse;

import com.auth0.android.jwt.JWT;

import retrofit2.Response;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import util.PrefsUtils;

/**
 * Singleton class for handling session maintenance
 */

public class AuthSessionManager {

    public static AuthSessionManager instance;

    public static AuthSessionManager getInstance() {
        if(instance == null) {
            synchronized (AuthSessionManager.class) {
                if(instance == null) {
                    instance = new AuthSessionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Set by TokenRefreshAuthenticator under the session lock after each successful refresh, in
     * milliseconds since the epoch; 0 before the first.
     */
    public long lastTokenCheckTime = 0L;

    /**
     * Cancels all queued and running calls of the vehicle service, then ends the session.
     */

    public final void logout() {
        // Calls are copied under the dispatcher lock and cancelled after it is released, so cancel
        // never runs while holding that lock.
        List<okhttp3.Call> queuedCalls = VehicleService.VehicleServiceHolder.okHttpClient.dispatcher().queuedCalls();
        for (okhttp3.Call call : queuedCalls) {
            call.cancel();
        }
        List<okhttp3.Call> runningCalls = VehicleService.VehicleServiceHolder.okHttpClient.dispatcher().runningCalls();
        for (okhttp3.Call call : runningCalls) {
            call.cancel();
        }
        // Posted only after every collected call has had cancel called.
        EventBus.getDefault().post(new ClearEvent());
    }

    /**
     * Attempt to refresh a JWT in case the original one expired.
     *
     * @return the new auth response or null if processing was not successful.
     */

    public final AuthResponse refreshToken() {
        // Runs while TokenRefreshAuthenticator holds the session lock, so other rejected requests
        // wait for its result.
        String refreshToken = AppPreferences.instance.store.sessionPrefs.getString("refresh_token", "");
        if(refreshToken.isEmpty()) {
            // no refresh token stored: end the session
            logout();
            return null;
        }
        try  {
            Response<AuthResponse> response = RefreshTokenService.RetrofitHolder.retrofit.create(
                    RefreshTokenService.class).refreshToken("refresh_token",
                    "YOUR_CLIENT_ID", refreshToken).execute();
            if(response.isSuccessful()) {
                AuthResponse newToken = response.body();
                if (newToken != null) {
                    return newToken;
                }
            }
            // Every path that returns null logs out first, so callers need not end the session
            // themselves.
            logout();
        } catch(Exception e) {
            // Any exception ends the session and yields null instead of propagating to the caller.
            logout();
        }
        return null;
    }

    /**
     * Saves the values of an {@link AuthResponse} in {@link AppPreferences}
     *
     * @param authResponse an object of type {@link AuthResponse} already parsed into a POJO
     */

    public final void saveAuthResponse(AuthResponse authResponse, boolean newLogin) {
        // The access token is decoded only to read the displayName and username claims.
        JWT decodedToken = new JWT(authResponse.getAccess_token());
        // a missing claim reads as an empty claim
        String displayName = decodedToken.getClaim("displayName").asString();
        String username = decodedToken.getClaim("username").asString();
        AppPreferences preferences = AppPreferences.instance;
        String accessToken = authResponse.getAccess_token();
        // apply updates the in-memory value at once, so TokenAuthInterceptor reads the new token
        // on the next request even before the disk write finishes.
        preferences.store.sessionPrefs.edit().putString("token", accessToken).apply();
        String refreshToken = authResponse.getRefresh_token();
        PrefsUtils.putString(preferences.store.sessionPrefs, "refresh_token", refreshToken);
        PrefsUtils.putString(preferences.store.sessionPrefs, "username", username);
        PrefsUtils.putString(preferences.store.userPrefs, "user_display_name", displayName);
        // A refresh passes false, so the recorded login time stays that of the original login.
        if(newLogin) {
            Calendar calendar = Calendar.getInstance();
            // Milliseconds since the epoch.
            Long loginTime = calendar.getTimeInMillis();
            PreferenceStore store = preferences.store;
            store.sessionPrefs.edit().putLong("logindatetime", loginTime).apply();
            EventBus.getDefault().post(new EmptyEvent());
        }
    }

}
