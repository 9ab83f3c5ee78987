package tracking;

/**
 * Runnable use by {@link AppLifecycleTracker} to switch in background mode
 * after a certain period of inactivity
 */
public final class BackgroundRunnable implements Runnable {

    /** Field lifecycle */
    public final AppLifecycleTracker lifecycle;

    /**
     * Public constructor
     * @param lifecycle the lifecycle
     */
    public BackgroundRunnable(AppLifecycleTracker lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void run() {
        // Acts only if the app was in the foreground and is still paused. A resume since posting
        // clears paused, so nothing happens.
        if (lifecycle.resumed && lifecycle.paused) {
            // was in foreground, now app went to background
            lifecycle.resumed = false;
            //noinspection Convert2streamapi
            for (AppLifecycleTracker.ForegroundListener listener : lifecycle.listeners) {
                // A failing listener is ignored so the remaining ones are still notified.
                try {
                    listener.onBecameBackground();
                } catch (Exception e) {
                    //Empty catch
                }
            }
        }
    }
}
