package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Data binding class for constraint button layout.
 */
public final class ConstraintButtonBinding {
    public final ConstraintLayout rootLayout;
    public final Button actionButton;
    public final ImageView imageFirst;
    public final ImageView imageSecond;

    /**
     * imageOne maps to imageFirst and imageTwo to imageSecond. Both are ImageView, so a swapped
     * call compiles. No null checks are made.
     */
    public ConstraintButtonBinding(ConstraintLayout rootView, Button actionButton,
                                   ImageView imageOne, ImageView imageTwo) {
        this.rootLayout = rootView;
        this.actionButton = actionButton;
        this.imageFirst = imageOne;
        this.imageSecond = imageTwo;
    }
}
