package app.ui.binding;

import android.widget.RelativeLayout;

/**
 * Data binding class for root layout.
 */
public final class RootLayoutBinding {
    public final RelativeLayout rootLayout;

    /**
     * Only holds the root, and the reference is stored as given.
     */
    public RootLayoutBinding(RelativeLayout rootLayout) {
        this.rootLayout = rootLayout;
    }
}
