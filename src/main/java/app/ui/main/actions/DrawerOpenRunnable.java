package app.ui.main.actions;

import androidx.core.view.GravityCompat;

import com.daldator.rtvo.ui.main.MainActivity;

/**
 * Runnable that, when run, closes the activity's drawer on the Gravity.START side.
 */
public final class DrawerOpenRunnable implements Runnable {
    public final MainActivity activity;

    public DrawerOpenRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.drawerLayout.closeDrawer(GravityCompat.START);
    }
}
