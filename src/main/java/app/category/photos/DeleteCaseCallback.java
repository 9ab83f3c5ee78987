package app.category.photos;

import app.ui.dialog.YesNoDialogFragment;

/**
 * Confirmation for deleting the case. Yes runs DeleteCaseRunnable on a new thread stored in
 * uploadThread.
 */
public class DeleteCaseCallback implements YesNoDialogFragment.YesNoListener {
    public final CategoryListFragment fragment;

    @Override
    public void onPositiveClick(YesNoDialogFragment dialog) {
        CategoryListFragment fragment = this.fragment;
        Thread uploadThread = fragment.uploadThread;
        // Only one thread is tracked in uploadThread, so a live one is interrupted before the
        // field is replaced.
        if (uploadThread != null && uploadThread.isAlive()) {
            fragment.uploadThread.interrupt();
        }
        fragment.uploadThread = new Thread(new DeleteCaseRunnable(fragment));
        fragment.uploadThread.start();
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
