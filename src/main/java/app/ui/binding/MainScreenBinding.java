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
    public final CoordinatorLayout rootLayout;
    public final AppCompatImageView backButton;
    public final AppCompatImageView menuButton;
    public final FloatingActionButton addButton;
    public final FloatingActionButton settingsButton;
    public final CoordinatorLayout contentLayout;
    public final LinearLayout bottomBar;
    public final ImageView avatarImage;
    public final RecyclerView recyclerView;
    public final TextView nameText;
    public final TypefaceTextView titleText;
    public final TextView subtitleText;

    /**
     * Argument order is the contract. Two AppCompatImageViews, two FloatingActionButtons, two
     * CoordinatorLayouts and several TextViews share types, so a swapped pair compiles without
     * error. rootView is exposed as rootLayout. Fields are final, assigned once, and nulls pass
     * through unchanged.
     */
    public MainScreenBinding(CoordinatorLayout rootView, AppCompatImageView backButton,
                             AppCompatImageView menuButton,
                             FloatingActionButton addButton,
                             FloatingActionButton settingsButton,
                             CoordinatorLayout contentLayout,
                             LinearLayout bottomBar, LinearLayout infoContainer,
                             ImageView avatarImage, RecyclerView recyclerView,
                             TextView nameText, RelativeLayout appBarLayout,
                             TypefaceTextView titleText,
                             TextView subtitleText) {
        this.rootLayout = rootView;
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.addButton = addButton;
        this.settingsButton = settingsButton;
        this.contentLayout = contentLayout;
        this.bottomBar = bottomBar;
        this.avatarImage = avatarImage;
        this.recyclerView = recyclerView;
        this.nameText = nameText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
