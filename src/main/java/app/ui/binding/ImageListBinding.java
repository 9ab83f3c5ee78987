/*
 * Holds the views of a category row as final fields: a title, a recycler list of images, add and
 * validate image buttons, and an icon.
 */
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
    public final ImageView addButton;
    public final ImageView validateButton;
    public final ImageView mandatoryIcon;
    public final RecyclerView imageList;
    public final TypefaceTextView categoryTitle;

    /**
     * addButton, validateButton and mandatoryIcon share the ImageView type, so their argument
     * order alone decides which field each lands in.
     */
    public ImageListBinding(ConstraintLayout rootView, ImageView addButton, ImageView validateButton,
                            ImageView mandatoryIcon, RecyclerView imageList, View separator,
                            TypefaceTextView categoryTitle) {
        this.addButton = addButton;
        this.validateButton = validateButton;
        this.mandatoryIcon = mandatoryIcon;
        this.imageList = imageList;
        this.categoryTitle = categoryTitle;
    }
}
