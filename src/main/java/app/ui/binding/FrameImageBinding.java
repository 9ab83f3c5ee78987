package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Data binding class for frame image layout.
 */
public final class FrameImageBinding {
    public final FrameLayout frameContainer;
    public final ImageView iconLeft;
    public final ImageView iconRight;

    /**
     * leftIcon and rightIcon are both ImageView, so their order at the call site decides which
     * field gets which.
     */
    public FrameImageBinding(RelativeLayout rootView, FrameLayout frameLayout,
                             ImageView leftIcon, ImageView rightIcon) {
        this.frameContainer = frameLayout;
        this.iconLeft = leftIcon;
        this.iconRight = rightIcon;
    }
}
