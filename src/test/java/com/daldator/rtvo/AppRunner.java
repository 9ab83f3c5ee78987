/*
 * Drives a Robolectric app run as the platform would. Each started activity gets an
 * ActivityController kept in CONTROLLERS; follow reads the next started intent from the
 * application shadow, moves the old activity through pause and stop around starting the new one,
 * and destroys finished ones. idle and waitFor advance the main looper so posted work and replies
 * from background threads land, and browse plays the WebView by following HTTP redirects itself.
 */
package com.daldator.rtvo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.WebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.time.Duration;
import java.net.URL;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Plays the host's part in running the app: starts the launcher activity as the launcher does,
 * follows every activity the app starts, driving each through its lifecycle as Android would,
 * and plays the WebView's navigation.
 */
public final class AppRunner {

    /**
     * IdentityHashMap compares activities by reference, so a recreated activity is always a new
     * key.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new IdentityHashMap<>();
    /** The activities that finished in onCreate, so were never resumed. */
    private static final Set<Activity> NEVER_RESUMED = Collections.newSetFromMap(new IdentityHashMap<>());

    private AppRunner() {
    }

    /** Starts the app from its launcher entry and returns the screen it comes to rest on. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The system keeps the last connectivity broadcast sticky, so a new receiver hears the
        // current state at once.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // getLaunchIntentForPackage gives the app's launcher intent, so the run starts where a
        // home-screen tap would.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Starts the activity the intent names, then follows whatever it starts in turn. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        Class<? extends Activity> type;
        try {
            // The class comes from the intent's component name, so the intent must be explicit.
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        // Registered right after create so follow and close find the controller even for an
        // activity that finished in onCreate.
        CONTROLLERS.put(controller.get(), controller);
        // An activity that finishes in onCreate is never started or resumed.
        if (controller.get().isFinishing()) {
            NEVER_RESUMED.add(controller.get());
        } else {
            // visible attaches the window so views are laid out and can take clicks.
            controller.start().postCreate(null).resume().visible();
        }
        idle();
        // An activity may start another from onCreate or onResume, so the new screen is followed
        // at once.
        return follow(controller.get());
    }

    /**
     * Plays Android ending the app's process behind the activity and bringing it back later: the
     * activity saves its state and goes, and a new one is created from that state.
     */
    public static Activity restoreAfterProcessDeath(Activity activity) {
        ActivityController<? extends Activity> controller = CONTROLLERS.remove(activity);
        Bundle state = new Bundle();
        // The old instance is taken fully down, and the saved Bundle is all the new one gets.
        controller.pause().saveInstanceState(state).stop().destroy();
        // setup runs create, start, state restore, postCreate, resume and visible, handing the
        // bundle to the new activity.
        ActivityController<? extends Activity> restored = Robolectric.buildActivity(activity.getClass(), activity.getIntent()).setup(state);
        CONTROLLERS.put(restored.get(), restored);
        idle();
        return restored.get();
    }

    /** Plays a configuration change: the activity is recreated as when the screen turns. */
    public static Activity rotate(Activity activity) {
        ActivityController<? extends Activity> controller = CONTROLLERS.remove(activity);
        // recreate keeps the controller but swaps its activity, so the map entry is re-keyed under
        // the new instance.
        controller.recreate();
        CONTROLLERS.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits, running the main looper, until the condition holds (calls to the stand-ins answer on
     * other threads and post back to the main thread); fails after ten seconds.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // time passes for what the app posts with a delay (Picasso delivers images later)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            try {
                // The real-time sleep gives background threads time to post their replies before
                // the next looper pass.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the app starts another activity, then follows it; returns the one in front. */
    public static Activity waitForNext(Activity current) {
        // peek leaves the intent queued for follow to consume.
        waitFor("a new screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow(current);
    }

    /** Follows the screens the app opens until one of the given type is in front. */
    public static Activity waitForScreen(Activity current, Class<? extends Activity> type) {
        Activity front = current;
        // Each pass waits for one more started screen, so this blocks until the wanted type
        // appears or waitFor times out.
        while (!type.isInstance(front)) {
            front = waitForNext(front);
        }
        return front;
    }

    /**
     * If the activity started another, pauses it, starts the new one and then stops the old one
     * (destroying it when it finished itself); returns the activity in front.
     */
    public static Activity follow(Activity current) {
        ActivityController<? extends Activity> controller = CONTROLLERS.get(current);
        // remove both tests and clears the mark: an activity never resumed must not be paused or
        // stopped.
        boolean resumed = !NEVER_RESUMED.remove(current);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An intent without a component cannot be built into an activity here, so it is treated
        // like no start.
        if (next == null || next.getComponent() == null) {
            if (current.isFinishing()) {
                close(controller, resumed);
            }
            return current;
        }
        if (resumed) {
            // Pause old, start new, then stop old, the order the platform uses when one activity
            // starts another.
            controller.pause();
        }
        Activity front = start(next);
        if (resumed) {
            controller.stop();
        }
        if (current.isFinishing()) {
            // Passing false makes close only destroy; pause and stop already happened above when
            // they were due.
            close(controller, false);
        }
        idle();
        return front;
    }

    private static void close(ActivityController<? extends Activity> controller, boolean resumed) {
        if (resumed) {
            // Pause and stop only an activity that reached resumed; destroy always follows.
            controller.pause().stop();
        }
        controller.destroy();
        CONTROLLERS.remove(controller.get());
    }

    /**
     * Plays the WebView's part in loading a page: follows the server's redirects and reports the
     * page it ends on to the view's WebViewClient, as a WebView does.
     */
    public static void browse(WebView view, String url) throws Exception {
        String page = url;
        // At most five requests; a page matching the stop prefix is never fetched and ends the
        // walk.
        for (int hops = 0; hops < 5 && !page.startsWith("https://localhost"); hops++) {
            HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
            // Redirects are read by hand so each hop's Location is seen, including one pointing at
            // the stop prefix.
            connection.setInstanceFollowRedirects(false);
            int status = connection.getResponseCode();
            String location = connection.getHeaderField("Location");
            connection.disconnect();
            // Only 3xx answers with a Location continue: 302 gives 3 and follows, 200 gives 2 and
            // stops.
            if (status / 100 != 3 || location == null) {
                break;
            }
            page = location;
        }
        if (!page.equals(shadowOf(view).getLastLoadedUrl())) {
            // the view now shows the page it was sent to
            view.loadUrl(page);
        }
        // The client always hears the final page, whether or not loadUrl ran.
        shadowOf(view).getWebViewClient().onPageFinished(view, page);
        idle();
    }

    /** The texts the screen shows, one a line, as a user reads them. */
    public static String texts(Activity screen) {
        StringBuilder texts = new StringBuilder();
        collectTexts(screen.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A hidden view hides its whole subtree, so its children are not read.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in index order, giving the layout's depth-first order.
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
