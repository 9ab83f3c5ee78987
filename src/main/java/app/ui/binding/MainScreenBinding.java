/*
 * Holds the main screen's views as final fields: two plate recognition image buttons, mail and
 * upload floating buttons, a nested coordinator content layout, an image count row with its text,
 * a delete button, a category recycler list, and the plate number and not-found texts. Callers
 * read these fields instead of looking each view up.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.daldator.rtvo.ui.views.TypefaceTextView;

/**
 * Data binding class for main screen layout.
 */
public final class MainScreenBinding {
    /**
     * Typed CoordinatorLayout, like contentLayout; the two come from separate constructor
     * arguments.
     */
    public final CoordinatorLayout rootLayout;
    public final AppCompatImageView plateRecoButton;
    /**
     * Same type as plateRecoButton and next to it in the argument list, so only the caller's order
     * tells them apart.
     */
    public final AppCompatImageView plateRecoGreyButton;
    public final FloatingActionButton mailButton;
    public final FloatingActionButton uploadButton;
    public final CoordinatorLayout contentLayout;
    public final LinearLayout imagesCountLayout;
    public final ImageView deleteCaseButton;
    public final RecyclerView categoryList;
    public final TextView imagesCountText;
    public final TypefaceTextView plateNumberText;
    public final TextView vehicleNotFoundText;

    /**
     * Fourteen arguments feed twelve fields, and several share a type (two AppCompatImageView, two
     * FloatingActionButton, two CoordinatorLayout, two LinearLayout, two TextView), so a swapped
     * pair at the call site still compiles and binds the wrong view.
     */
    public MainScreenBinding(CoordinatorLayout rootView, AppCompatImageView plateRecoButton,
                             AppCompatImageView plateRecoGreyButton,
                             FloatingActionButton mailButton,
                             FloatingActionButton uploadButton,
                             CoordinatorLayout contentLayout,
                             LinearLayout imagesCountLayout, LinearLayout infoDisplayLayout,
                             ImageView deleteCaseButton, RecyclerView categoryList,
                             TextView imagesCountText, RelativeLayout plateLayout,
                             TypefaceTextView plateNumberText,
                             TextView vehicleNotFoundText) {
        this.rootLayout = rootView;
        this.plateRecoButton = plateRecoButton;
        this.plateRecoGreyButton = plateRecoGreyButton;
        this.mailButton = mailButton;
        this.uploadButton = uploadButton;
        this.contentLayout = contentLayout;
        this.imagesCountLayout = imagesCountLayout;
        this.deleteCaseButton = deleteCaseButton;
        this.categoryList = categoryList;
        this.imagesCountText = imagesCountText;
        this.plateNumberText = plateNumberText;
        this.vehicleNotFoundText = vehicleNotFoundText;
    }
}
