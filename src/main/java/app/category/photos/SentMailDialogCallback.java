/*
 * Answers the yes/no dialog that SendPicturesClickListener shows when no picture count is set.
 * chooseEmailRecipients runs before the dialog is dismissed.
 */
package app.category.photos;

import app.ui.dialog.YesNoDialogFragment;

/**
 * Yes starts choosing email recipients. Both answers dismiss the dialog.
 */
public class SentMailDialogCallback implements YesNoDialogFragment.YesNoListener {
    public final CategoryListFragment fragment;

    @Override
    public void onPositiveClick(YesNoDialogFragment dialog) {
        fragment.chooseEmailRecipients();
        dialog.dismiss();
    }

    @Override
    public void onNegativeClick(YesNoDialogFragment dialog) {
        dialog.dismiss();
    }

    public SentMailDialogCallback(CategoryListFragment fragment) {
        this.fragment = fragment;
    }
}
