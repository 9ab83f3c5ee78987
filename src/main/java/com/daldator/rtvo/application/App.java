/*
 * Sets up process-wide services when the application starts: the default crash handler, shared
 * preferences, App Center analytics and crash reporting, a foreground tracker, a network monitor,
 * a static application context and the OrmLite database helper. The class registers itself with
 * the foreground tracker, so each return to the foreground checks the stored login time and may
 * post a ClearEvent on the default EventBus. appContext is assigned before the database helper is
 * obtained, and OrmLiteCategory.getName reads it.
 */
package com.daldator.rtvo.application;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.microsoft.appcenter.AppCenter;
import org.greenrobot.eventbus.EventBus;
import app.preferences.AppPreferences;
import internal.app.core.common.CrashHandler;
import app.data.event.ClearEvent;
import net.brimeza.api.AuthSessionManager;
import tracking.AppLifecycleTracker;
import internal.network.monitor.NetworkMonitor;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.daldator.rtvo.data.database.ormlite.OrmLiteDatabaseManager;

import java.util.Calendar;
import java.util.Objects;

public class App extends Application implements AppLifecycleTracker.ForegroundListener {

    /**
     * Assigned in onCreate and null before then; OrmLiteCategory resolves its names through it.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();

        // Installed first so that exceptions thrown by the later setup steps reach the crash
        // handler.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.INSTANCE);

        // Preferences, read by the session check and the API clients
        AppPreferences.instance = new AppPreferences(this);

        // App Center
        Class[] services = {Analytics.class, Crashes.class};
        AppCenter.start(this, "<APP_CENTER_APP_SECRET>", services);

        // Foreground Listener
        if (AppLifecycleTracker.instance == null) {
            // The tracker is created, stored in the static field and registered in one expression;
            // the null check keeps a second tracker from being registered.
            registerActivityLifecycleCallbacks(AppLifecycleTracker.instance = new AppLifecycleTracker());
        }
        AppLifecycleTracker tracker = AppLifecycleTracker.instance;
        if (tracker == null) {
            throw new IllegalStateException("Foreground is not initialised - invoke at least once with parameterised init/get");
        }
        tracker.listeners.add(this);

        // Network Monitor
        if (NetworkMonitor.instance == null) {
            // Double-checked locking: the second null test inside the lock stops two threads from
            // each creating a monitor.
            synchronized (NetworkMonitor.LOCK) {
                if (NetworkMonitor.instance == null) {
                    NetworkMonitor.instance = new NetworkMonitor(this);
                }
            }
        }

        // Context
        appContext = getApplicationContext();

        // Init OrmLite Database
        OpenHelperManager.getHelper(appContext, OrmLiteDatabaseManager.class);
    }

    @Override
    public void onBecameForeground() {
        // Post a ClearEvent once 30 days have passed since the last login
        Objects.requireNonNull(AuthSessionManager.getInstance());
        // A missing timestamp reads as 0, so a user who never logged in always triggers the clear.
        long loginDateTime = AppPreferences.instance.store.sessionPrefs.getLong("logindatetime", 0L);
        // 2592000000 ms is 30 × 24 × 60 × 60 × 1000. For example, a login stored at 1000 ms posts
        // the event once the clock reaches 2592001000 ms.
        if (loginDateTime + 2592000000L <= Calendar.getInstance().getTimeInMillis()) {
            EventBus.getDefault().post(new ClearEvent());
        }
    }

    @Override
    public void onBecameBackground() {

    }
}
