/*
 * Gives every app test the same host and the same clean process state. Before each test it starts
 * the StandIns servers, registers the Picasso content provider, and loads Retrofit's platform
 * class while the VM name reads Dalvik. After each test it nulls the static singletons and caches
 * the app filled, so the next test's App builds fresh ones. The store helpers write a session
 * straight into the preferences AppPreferences.instance holds. Tests can then launch the app
 * already signed in, with fixed tokens or with tokens the signIn server really issued.
 */
package com.daldator.rtvo;

import android.content.SharedPreferences;

import androidx.core.content.FileProvider;

import app.data.client.DataClient;
import app.preferences.AppPreferences;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.squareup.picasso.PicassoProvider;

import internal.network.monitor.NetworkMonitor;
import net.brimeza.api.ApiClient;
import standins.StandIns;
import tracking.AppLifecycleTracker;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Base of the app's tests: the stand-in servers run, the host behaves as Android for Retrofit,
 * and each test runs as a new process would, so the process-wide singletons the previous test's
 * App created are dropped after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Set anew before each test, so helpers such as storeIssuedSession talk to this test's
     * servers.
     */
    public StandIns servers;

    @Before
    public void startHost() throws Exception {
        servers = StandIns.start();
        // Android creates the providers the manifest lists when the app starts.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.daldator.rtvo.com.squareup.picasso");
        // Retrofit delivers its callbacks on the main thread when it finds Android's VM; this host
        // is a JVM, so Retrofit alone is told it runs on Android (OkHttp keeps the JVM's TLS).
        Class.forName("okhttp3.internal.platform.Platform");
        // OkHttp's Platform was initialized just above while the property still held the JVM's
        // name. The old value is kept so the finally block restores it even if loading Retrofit's
        // class throws.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Class.forName initializes the class now, while the property says Dalvik. A class is
            // initialized only once per loader, so its choice outlives the restore below.
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Stores a signed-in session as AuthSessionManager does after a login at the given time. */
    public static void storeUser(long loginTime, String username, String displayName) {
        // The tokens are written first, then the username into the session preferences and the
        // display name into the user preferences. apply() changes the in-memory preferences at
        // once, so an app launched right after reads them without waiting for the disk write.
        storeSession(loginTime, "stored-access-token", "stored-refresh-token");
        AppPreferences.instance.store.sessionPrefs.edit().putString("username", username).apply();
        AppPreferences.instance.store.userPrefs.edit().putString("user_display_name", displayName).apply();
    }

    /** Stores the given tokens as the session, with the login time given. */
    public static void storeSession(long loginTime, String accessToken, String refreshToken) {
        // All three values go in one editor, so one apply() writes the token pair and the login
        // time together.
        SharedPreferences session = AppPreferences.instance.store.sessionPrefs;
        session.edit().putString("token", accessToken)
                .putString("refresh_token", refreshToken)
                .putLong("logindatetime", loginTime).apply();
    }

    /** Signs in at the sign-in stand-in and stores its tokens as the session, logged in now. */
    public Map<String, Object> storeIssuedSession() throws Exception {
        // The tokens arrive as a map of objects, and a key that is absent gives null after the
        // String cast.
        Map<String, Object> tokens = servers.signIn.signIn();
        storeSession(System.currentTimeMillis(), (String) tokens.get("access_token"), (String) tokens.get("refresh_token"));
        return tokens;
    }

    @After
    public void dropProcessState() throws Exception {
        // Clears the OrmLite helper kept statically, so the next test gets its own database
        // helper.
        OpenHelperManager.setHelper(null);
        ApiClient.instance = null;
        DataClient.instance = null;
        // FileProvider keeps the paths it has worked out in a private static map. Clearing it
        // through reflection stops the next test from using paths built for the previous test's
        // app.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        AppLifecycleTracker.instance = null;
        NetworkMonitor.instance = null;
        // EventBus.getDefault() returns this static field once it is set. Nulling it makes the
        // next call build a new bus without the previous test's subscribers.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }
}
