/*
 * Gives the multi-choice dialog a reference to the list fragment; it overrides nothing itself.
 */
package app.category.photos;

import app.ui.dialog.MultiChoiceDialogFragment;

public final class PhotoCaptureListener implements MultiChoiceDialogFragment.MultiChoiceListener {
    public final CategoryListFragment fragment;

    public PhotoCaptureListener(CategoryListFragment photoFragment) {
        this.fragment = photoFragment;
    }
}
