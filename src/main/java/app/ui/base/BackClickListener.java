/*
 * Routes a view click to the held activity's back handling; ToolbarActivity attaches it to its
 * toolbar navigation icon.
 */
package app.ui.base;

import android.view.View;

/**
 * Implementation of click listener for back click.
 */
public final class BackClickListener implements View.OnClickListener {

    public final ToolbarActivity activity;

    public BackClickListener(ToolbarActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
