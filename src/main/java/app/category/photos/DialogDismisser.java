/*
 * Dismisses the fragment's loading dialog when run, reading the field at run time and doing
 * nothing while it is null.
 */
package app.category.photos;

public final class DialogDismisser implements Runnable {

    public final CategoryListFragment fragment;

    public DialogDismisser(CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        androidx.fragment.app.DialogFragment loadingDialog = fragment.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
