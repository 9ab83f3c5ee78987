/*
 * Dismisses the fragment's sending-pictures dialog if one exists and then resets the progress text
 * to "0%". A null dialog field leaves everything unchanged. DelayedProgressRunnable schedules it
 * on the main thread.
 */
package app.category.photos;

public final class ProgressResetRunnable implements Runnable {
    public final CategoryListFragment fragment;

    @Override
    public final void run() {
        androidx.fragment.app.DialogFragment sendingPicturesDialog = fragment.sendingPicturesDialog;
        if (sendingPicturesDialog != null) {
            sendingPicturesDialog.dismiss();
            // No progress was shown when the dialog went before the first answer.
            if (fragment.progressText != null) {
                fragment.progressText.setText("0%");
            }
        }
    }

    public ProgressResetRunnable(CategoryListFragment fragment) {
        this.fragment = fragment;
    }
}
