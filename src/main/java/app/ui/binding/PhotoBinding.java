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
     * The photoView argument is stored as given, and no null check is made.
     */
    public PhotoBinding(LinearLayout rootLayout, PhotoView photoView) {
        this.rootLayout = rootLayout;
        this.photoView = photoView;
    }
}
