/*
 * Opens the logout confirmation dialog. The main activity both keeps a reference to the dialog and
 * receives its yes/no answer.
 */
package app.ui.main.actions;

import android.view.View;

import app.ui.dialog.YesNoDialogFragment;

import com.daldator.rtvo.R;
import com.daldator.rtvo.ui.main.MainActivity;

public final class LogoutClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public LogoutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        YesNoDialogFragment dialog = YesNoDialogFragment.newInstance(R.string.no, R.string.yes,
                R.string.logout_confirmation_message);
        // Stored on the activity so that the activity can reach this dialog later.
        activity.logoutFragment = dialog;
        dialog.listener = activity;
        // The tag "logout_fragment" lets the fragment manager find this dialog again by name.
        dialog.show(activity.getSupportFragmentManager(), "logout_fragment");
    }
}
