package app.category.photos;

import app.ui.dialog.YesNoDialogFragment;

/**
 * Confirmation for deleting the case. Yes runs DeleteCaseRunnable on a new thread stored in
 * workerThread.
 */
public class DeleteCaseCallback implements YesNoDialogFragment.YesNoListener {
    public final CategoryListFragment fragment;

    @Override
    public void onPositiveClick(YesNoDialogFragment dialog) {
        Thread workerThread = fragment.workerThread;
        // Only one thread is tracked in workerThread, so a live one is interrupted before the
        // field is replaced.
        if (workerThread != null && workerThread.isAlive()) {
            fragment.workerThread.interrupt();
        }
        fragment.workerThread = new Thread(new DeleteCaseRunnable(fragment));
        fragment.workerThread.start();
        dialog.dismiss();
    }

    @Override
    public void onNegativeClick(YesNoDialogFragment dialog) {
        dialog.dismiss();
    }

    public DeleteCaseCallback(CategoryListFragment fragment) {
        this.fragment = fragment;
    }
}
