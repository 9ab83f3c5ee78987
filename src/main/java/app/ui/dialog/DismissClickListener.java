package app.ui.dialog;

import android.view.View;

/**
 *
 * Class implementing {@link android.view.View.OnClickListener} used to dismiss an Dialog
 */
public final class DismissClickListener implements View.OnClickListener {

    /** field dialog*/
    public final MessageDialogFragment dialog;

    /**
     * Public constructor
     * @param dialog the dialog
     */
    public DismissClickListener(MessageDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Each click calls back into the same dialog instance passed in at construction.
        this.dialog.dismiss();
    }
}
