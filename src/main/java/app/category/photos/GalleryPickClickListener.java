/*
 * Handles the gallery choice in the image source dialog. It stores the chosen category on the list
 * fragment, then asks the system for any image through a content picker. The dialog is dismissed
 * even when no listener is set.
 */
package app.category.photos;

import android.content.Intent;
import android.view.View;

public final class GalleryPickClickListener implements View.OnClickListener {
    public final ImageSourceDialog imageSourceDialog;

    public GalleryPickClickListener(ImageSourceDialog imageSourceDialog) {
        this.imageSourceDialog = imageSourceDialog;
    }

    @Override
    public final void onClick(View view) {
        ImageSourceDialog.ImageSourceListener imageSourceListener = imageSourceDialog.listener;
        if (imageSourceListener != null) {
            CategoryListFragment.PhotoFragmentCallback photoFragmentCallback = (CategoryListFragment.PhotoFragmentCallback) imageSourceListener;
            CategoryListFragment categoryListFragment = photoFragmentCallback.photoFragment;
            // The category is stored before the picker opens, so that it is already set when the
            // picked image comes back.
            categoryListFragment.selectedCategory = photoFragmentCallback.selection.category;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // Request code 1 marks this request when the result arrives at the fragment.
            categoryListFragment.startActivityForResult(intent, 1);
        }
        imageSourceDialog.getDialog().dismiss();
    }
}
