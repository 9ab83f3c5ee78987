/*
 * Handles a finished camera capture for the category list by making the file the selected
 * category's picture and then shrinking it; selectedCategory is read when the file arrives, not
 * when the capture began.
 */
package app.category.photos;

import java.io.File;

import photo.capture.FileCallback;

/**
 * Camera result for a category: the new file becomes the picked picture of the fragment's
 * selectedCategory and is shrunk, as a gallery pick is in onActivityResult.
 */
public final class PauseCallback implements FileCallback {
    public final CategoryListFragment fragment;

    public PauseCallback(CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFileReady(File file) {
        // Without a chosen category the picture cannot be tied to one, so it is left alone.
        if (fragment.selectedCategory != null) {
            // The file is recorded as the picked picture before compressPicture runs on that same
            // file.
            fragment.saveCategoryPicture(fragment.selectedCategory, file);
            fragment.compressPicture(file);
        }
    }
}
