package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Data binding class for constraint button layout.
 */
public final class ConstraintButtonBinding {
    public final ConstraintLayout rootLayout;
    public final Button cancelButton;
    public final ImageView galleryImage;
    public final ImageView photoImage;

    /**
     * galleryImage and photoImage are both ImageView, so a swapped call compiles. No null checks are made.
     */
    public ConstraintButtonBinding(ConstraintLayout rootView, Button cancelButton,
                                   ImageView galleryImage, ImageView photoImage) {
        this.rootLayout = rootView;
        this.cancelButton = cancelButton;
        this.galleryImage = galleryImage;
        this.photoImage = photoImage;
    }
}
