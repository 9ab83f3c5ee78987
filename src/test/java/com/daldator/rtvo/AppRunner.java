package com.daldator.rtvo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the host's part in running the app: starts the launcher activity as the launcher does and
 * follows every activity the app starts, driving each through its lifecycle as Android would.
 */
public final class AppRunner {

    private AppRunner() {
    }

    /** Starts the app from its launcher entry and returns the screen it comes to rest on. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The system keeps the last connectivity broadcast sticky, so a new receiver hears the
        // current state at once.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Starts the activity the intent names, then follows whatever it starts in turn. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        // An activity that finishes in onCreate is never started or resumed.
        boolean resumed = !controller.get().isFinishing();
        if (resumed) {
            controller.start().postCreate(null).resume().visible();
        }
        idle();
        return follow(controller, resumed);
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * If the current activity started another, pauses it, starts the new one and then stops the
     * old one (destroying it when it finished itself); returns the activity in front.
     */
    public static Activity follow(ActivityController<? extends Activity> controller, boolean resumed) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity current = controller.get();
        if (next == null || next.getComponent() == null) {
            if (current.isFinishing()) {
                if (resumed) {
                    controller.pause().stop();
                }
                controller.destroy();
            }
            return current;
        }
        if (resumed) {
            controller.pause();
        }
        Activity front = start(next);
        if (current.isFinishing()) {
            if (resumed) {
                controller.stop();
            }
            controller.destroy();
        } else {
            controller.stop();
        }
        idle();
        return front;
    }
}
