/*
 * Posts a ProgressResetRunnable for the fragment to the main looper 500 ms after run is called, so
 * the reset happens on the UI thread whichever thread calls run.
 */
package app.category.photos;

import android.os.Handler;
import android.os.Looper;

public final class DelayedProgressRunnable implements Runnable {
    public final CategoryListFragment fragment;

    @Override
    public final void run() {
	Handler handler = new Handler(Looper.getMainLooper());
	handler.postDelayed(new ProgressResetRunnable(fragment), 500L);
    }

    public DelayedProgressRunnable(CategoryListFragment fragment) {
        this.fragment = fragment;
    }
}
