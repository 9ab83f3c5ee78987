package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Data binding class for frame image layout.
 */
public final class FrameImageBinding {
    public final FrameLayout selectionFrame;
    public final ImageView checkIcon;
    public final ImageView photoView;

    /**
     * checkIcon and photoView are both ImageView, so their order at the call site decides which
     * field gets which.
     */
    public FrameImageBinding(RelativeLayout rootView, FrameLayout selectionFrame,
                             ImageView checkIcon, ImageView photoView) {
        this.selectionFrame = selectionFrame;
        this.checkIcon = checkIcon;
        this.photoView = photoView;
    }
}
