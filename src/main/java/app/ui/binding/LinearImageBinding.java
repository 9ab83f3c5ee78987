package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Guideline;

import com.daldator.rtvo.ui.views.TypefaceTextView;

/**
 * Data binding class for linear image layout.
 */
public final class LinearImageBinding {
    public final LinearLayout rootLayout;
    public final ImageView noImage;
    public final ImageView yesImage;
    public final TypefaceTextView commentText;

    /**
     * The ImageView parameters are interleaved, with noCheckImage and yesCheckImage sitting between
     * noImage and yesImage, so positional mistakes compile without error.
     */
    public LinearImageBinding(LinearLayout rootView, Guideline guideline, ImageView noImage,
                              ImageView noCheckImage, ImageView yesImage, ImageView yesCheckImage,
                              TypefaceTextView commentText) {
        this.rootLayout = rootView;
        this.noImage = noImage;
        this.yesImage = yesImage;
        this.commentText = commentText;
    }
}
