package com.daldator.rtvo;

import android.content.SharedPreferences;

import app.preferences.AppPreferences;
import internal.network.monitor.NetworkMonitor;
import tracking.AppLifecycleTracker;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Base of the app's tests: each test runs as a new process would, so the process-wide singletons
 * the previous test's App created are dropped after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** Stores a signed-in session as AuthSessionManager does after a login at the given time. */
    public static void storeSession(long loginTime, String username, String displayName) {
        SharedPreferences session = AppPreferences.instance.store.sessionPrefs;
        session.edit().putString("token", "stored-access-token")
                .putString("refresh_token", "stored-refresh-token")
                .putString("username", username)
                .putLong("logindatetime", loginTime).apply();
        AppPreferences.instance.store.userPrefs.edit().putString("user_display_name", displayName).apply();
    }

    @After
    public void dropProcessState() throws Exception {
        AppLifecycleTracker.instance = null;
        NetworkMonitor.instance = null;
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }
}
