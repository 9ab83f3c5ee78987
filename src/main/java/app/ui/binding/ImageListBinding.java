package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.daldator.rtvo.ui.views.TypefaceTextView;

/**
 * Data binding class for image list layout.
 */
public final class ImageListBinding {
    public final ImageView iconFirst;
    public final ImageView iconSecond;
    public final ImageView iconThird;
    public final RecyclerView list;
    public final TypefaceTextView titleText;

    /**
     * The three ImageView parameters come in a row, so swapping them at a call site still compiles
     * but assigns the wrong icon. Fields are final and not checked for null.
     */
    public ImageListBinding(ConstraintLayout rootView, ImageView iconFirst, ImageView iconSecond,
                            ImageView iconThird, RecyclerView list, View dividerView,
                            TypefaceTextView titleText) {
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.list = list;
        this.titleText = titleText;
    }
}
