package app.ui.binding;

import android.widget.LinearLayout;

import uk.co.senab.photoview.PhotoView;

/**
 * Data binding class for photo layout.
 */
public final class PhotoBinding {
    public final LinearLayout rootLayout;
    public final PhotoView photoView;

    /**
     * The imageView argument is stored as photoView, and no null check is made.
     */
    public PhotoBinding(LinearLayout rootLayout, PhotoView imageView) {
        this.rootLayout = rootLayout;
        this.photoView = imageView;
    }
}
