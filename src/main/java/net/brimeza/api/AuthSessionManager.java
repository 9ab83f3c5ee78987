package net.brimeza.api;

import app.data.event.ClearEvent;
import app.data.event.EmptyEvent;
import app.data.remote.RefreshTokenService;
import app.data.remote.VehicleService;

import app.preferences.AppPreferences;
import app.preferences.PreferenceStore;

import com.daldator.rtvo.data.model.AuthResponse;

import e.t;

import h.a0;

import helpers.ViewUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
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
        t queuedDispatcher = VehicleService.VehicleServiceHolder.okHttpClient.h;
        List queuedCalls;
        synchronized (queuedDispatcher) {
            Iterable readyAsyncCalls = queuedDispatcher.b;
            ArrayList calls = new ArrayList<>(ViewUtils.collectionSizeOrDefault(readyAsyncCalls, 10));
            for (e.q0.g.e_2.a_2 asyncCall : (Iterable<e.q0.g.e_2.a_2>) readyAsyncCalls) {
                calls.add(asyncCall.this$0);
            }
            queuedCalls = Collections.unmodifiableList(calls);
        }
        for (e.f_2 call : (List<e.f_2>) queuedCalls) {
            call.toString();
            call.cancel();
        }
        t runningDispatcher = VehicleService.VehicleServiceHolder.okHttpClient.h;
        List runningCalls;
        synchronized (runningDispatcher) {
            ArrayDeque runningSyncCalls = runningDispatcher.d;
            Iterable runningAsyncCalls = runningDispatcher.c_4;
            ArrayList calls = new ArrayList<>(ViewUtils.collectionSizeOrDefault(runningAsyncCalls, 10));
            for (e.q0.g.e_2.a_2 asyncCall : (Iterable<e.q0.g.e_2.a_2>) runningAsyncCalls) {
                calls.add(asyncCall.this$0);
            }
            runningCalls = Collections.unmodifiableList(c.i.e_2.i(runningSyncCalls, calls));
        }
        for (e.f_2 call : (List<e.f_2>) runningCalls) {
            call.toString();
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
        String refreshToken = AppPreferences.INSTANCE.store.sessionPrefs.getString("refresh_token", "");
        if(refreshToken.isEmpty()) {
            // no refresh token stored: end the session
            logout();
            return null;
        }
        try  {
            a0 response = RefreshTokenService.RetrofitHolder.retrofit.b(
                    RefreshTokenService.class).refreshToken("refresh_token",
                    "YOUR_CLIENT_ID", refreshToken).b();
            if(response.a()) {
                Object newToken = response.b;
                if (newToken != null) {
                    return (AuthResponse) newToken;
                }
            }
            // Every path that returns null logs out first, so callers need not end the session
            // themselves.
            logout();
        } catch(Exception e) {
            // Any exception ends the session and yields null instead of propagating to the caller.
            e.getMessage();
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
        b.b.a.a.e_2 decodedToken = new b.b.a.a.e_2(authResponse.getAccess_token());
        // a missing claim reads as an empty claim
        b.b.a.a.b_2 displayNameClaim = decodedToken.f.b.get("displayName");
        String displayName = (displayNameClaim == null ? new b.b.a.a.a_2() : displayNameClaim).a();
        b.b.a.a.b_2 userNameClaim = decodedToken.f.b.get("username");
        String username = (userNameClaim == null ? new b.b.a.a.a_2() : userNameClaim).a();
        AppPreferences preferences = AppPreferences.INSTANCE;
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
