/*
 * Holds a carousel layout's root, its view pager and the circle indicator for the pager's pages as
 * final fields set once.
 */
package app.ui.binding;

import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

/**
 * Data binding class for carousel layout.
 */
public final class CarouselBinding {
    public final RelativeLayout rootLayout;
    public final ViewPager viewPager;
    public final CircleIndicator pageIndicator;

    /**
     * Each argument is stored as given.
     */
    public CarouselBinding(RelativeLayout rootLayout, ViewPager viewPager,
                           CircleIndicator pageIndicator) {
        this.rootLayout = rootLayout;
        this.viewPager = viewPager;
        this.pageIndicator = pageIndicator;
    }
}
