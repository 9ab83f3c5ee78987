/*
 * Handles the camera choice in the image source dialog. It takes the list fragment and the chosen
 * category from the dialog's listener, creates a picture file for that category and passes it to
 * the fragment's picture capture. It then records that category as the fragment's selected one.
 * The dialog is dismissed in every case, even when no listener is set.
 */
package app.category.photos;

import android.view.View;

import com.daldator.rtvo.data.model.Category;

import java.io.File;

import app.util.ViewUtils;

public final class CategoryPickClickListener implements View.OnClickListener {
    public final ImageSourceDialog imageSourceDialog;

    public CategoryPickClickListener(ImageSourceDialog imageSourceDialog) {
        this.imageSourceDialog = imageSourceDialog;
    }

    @Override
    public final void onClick(View view) {
        ImageSourceDialog.ImageSourceListener imageSourceListener = imageSourceDialog.listener;
        if (imageSourceListener != null) {
            // The listener must be the fragment's photo callback, because it is cast without a
            // check.
            CategoryListFragment.PhotoFragmentCallback photoFragmentCallback = (CategoryListFragment.PhotoFragmentCallback) imageSourceListener;
            CategoryListFragment categoryListFragment = photoFragmentCallback.photoFragment;
            Category category = photoFragmentCallback.selection.category;
            // Take a picture with the camera into a new file for the chosen category
            File file = ViewUtils.createPictureFile(category);
            categoryListFragment.pictureCapture.capturePicture(file);
            photoFragmentCallback.photoFragment.selectedCategory = photoFragmentCallback.selection.category;
        }
        imageSourceDialog.getDialog().dismiss();
    }
}
