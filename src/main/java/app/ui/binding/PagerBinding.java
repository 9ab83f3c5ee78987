/*
 * Holds a pager layout's root, its view pager and a circle indicator as final fields; its shape
 * matches CarouselBinding.
 */
package app.ui.binding;

import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

/**
 * Data binding class for pager layout.
 */
public final class PagerBinding {
    public final RelativeLayout rootLayout;
    public final ViewPager viewPager;
    public final CircleIndicator pageIndicator;

    public PagerBinding(RelativeLayout rootLayout, ViewPager viewPager,
                        CircleIndicator circleIndicator) {
        this.rootLayout = rootLayout;
        this.viewPager = viewPager;
        // The circleIndicator parameter lands in the field named pageIndicator.
        this.pageIndicator = circleIndicator;
    }
}
