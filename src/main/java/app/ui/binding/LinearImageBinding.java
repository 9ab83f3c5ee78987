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
    public final ImageView imageFirst;
    public final ImageView imageSecond;
    public final TypefaceTextView titleText;

    /**
     * The ImageView parameters are interleaved, with iconLogout and iconOptions sitting between
     * imageOne and imageTwo, so positional mistakes compile without error.
     */
    public LinearImageBinding(LinearLayout rootView, Guideline guideline, ImageView imageOne,
                              ImageView iconLogout, ImageView imageTwo, ImageView iconOptions,
                              TypefaceTextView titleText) {
        this.rootLayout = rootView;
        this.imageFirst = imageOne;
        this.imageSecond = imageTwo;
        this.titleText = titleText;
    }
}
