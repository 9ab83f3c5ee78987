package tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks application foreground status.
 * <p>
 * It relies on a delay after the application pauses, so that a short absence from the
 * application does not count. If the application has not regained focus within this period,
 * it will go to the background and the listeners are notified.
 */
public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /** Field tag */
    public final String tag = AppLifecycleTracker.class.getSimpleName();

    /** Field pauseRunnable */
    public Runnable pauseRunnable;

    /** Field resumed */
    public boolean resumed = false;

    /** Field paused */
    public boolean paused = true;

    /** Field handler */
    public Handler handler = new Handler();

    /** Field listeners */
    public List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();

    /** Field instance */
    public static AppLifecycleTracker instance;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        //Empty method
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        // Foreground is reported only on the first resume after going to the background, not on
        // each activity switch.
        boolean wasBackground = !resumed;
        resumed = true;

        // Cancels a pending background switch, so moving between activities within the delay never
        // reports background.
        if (pauseRunnable != null) {
            handler.removeCallbacks(pauseRunnable);
        }

        if (wasBackground) {
            // The list is copy-on-write, so listeners may register or unregister during this loop.
            // Exceptions are dropped so the others still run.
            for (ForegroundListener listener : listeners) {
                try {
                    listener.onBecameForeground();
                } catch (Exception ex) {
                    //Empty catch
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;

        if (pauseRunnable != null) {
            handler.removeCallbacks(pauseRunnable);
        }

        // The 500 ms delay gives the next activity time to resume and cancel this runnable. For
        // example, a switch taking 200 ms keeps the app in the foreground.
        handler.postDelayed(pauseRunnable = new BackgroundRunnable(this), 500);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        //Empty method
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        //Empty method
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        //Empty method
    }

    @Override
    public void onActivityStarted(Activity activity) {
        //Empty method
    }

    /**
     * Requirements for notification of global application visibility change status.
     */
    public interface ForegroundListener {
        void onBecameBackground();
        void onBecameForeground();
    }
}
