/*
 * When run, posts a DialogDismisser for the fragment to the main looper with a 500 ms delay, so
 * run can be called from any thread.
 */
package app.category.photos;

import android.os.Handler;
import android.os.Looper;

public final class DelayedShowRunnable implements Runnable {
    public final CategoryListFragment fragment;

    @Override
    public final void run() {
	Handler handler = new Handler(Looper.getMainLooper());
	handler.postDelayed(new DialogDismisser(fragment), 500L);
    }

    public DelayedShowRunnable(CategoryListFragment fragment) {
        this.fragment = fragment;
    }
}
