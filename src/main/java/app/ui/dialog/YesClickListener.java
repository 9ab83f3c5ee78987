package app.ui.dialog;

import android.view.View;

/**
 *
 * Class implementing {@link android.view.View.OnClickListener} used as a yes Dialog action
 */
public final class YesClickListener implements View.OnClickListener {

    /** field dialog*/
    public final YesNoDialogFragment dialog;

    /**
     * Public constructor
     * @param dialog the dialog
     */
    public YesClickListener(YesNoDialogFragment dialog) {
        this.dialog = dialog;
    }

    /**
     * Wired to the right-hand button. A click while no listener is set is ignored instead of
     * failing.
     */
    @Override
    public void onClick(View v) {
        //noinspection ConstantConditions
        if (dialog.listener != null) {
            dialog.listener.onPositiveClick(dialog);
        }
    }
}
