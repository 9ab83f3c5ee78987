/*
 * Hosts the tutorial carousel. onCreateView inflates the layout and binds its pager and page
 * indicator, then each onResume rebuilds the nine tutorial pages and attaches a new adapter. Each
 * page pairs a "yes" image, a "no" image and a comment, taken from matching numbered resources.
 * The binding must exist before onResume runs, since the adapter and indicator are attached
 * through it.
 */
package app.tutorial;

import androidx.fragment.app.FragmentManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import app.ui.base.BaseMessageFragment;
import app.ui.binding.CarouselBinding;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class TutorialFragment extends BaseMessageFragment {

    public CarouselBinding binding;

    public TutorialPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // The view is inflated with no parent, and its root is later cast to RelativeLayout, so
        // the layout's root must be one.
        View view = inflater.inflate(com.daldator.rtvo.R.layout.tutorial_layout, null, false);
        // resourceId tracks the view being looked up, so the exception names the first missing
        // one; if the pager is found but the indicator is not, it names the indicator ID.
        int resourceId = com.daldator.rtvo.R.id.tutorial_view_pager;
        ViewPager viewPager = view.findViewById(resourceId);
        if (viewPager != null) {
            resourceId = com.daldator.rtvo.R.id.view_pager_indicator;
            CircleIndicator circleIndicator = view.findViewById(resourceId);
            if (circleIndicator != null) {
                RelativeLayout relativeLayout = (RelativeLayout) view;
                this.binding = new CarouselBinding(relativeLayout, viewPager, circleIndicator);
                return relativeLayout;
            }
        }
        // This is reached only when a required view is absent; getResourceName turns the numeric
        // ID into its resource name for the message.
        String resourceName = view.getResources().getResourceName(resourceId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The child fragment manager is used because the page fragments are nested inside this
        // fragment.
        FragmentManager fm = getChildFragmentManager();
        // The list is rebuilt on every resume, so each return to this fragment replaces the
        // previous adapter with a new one.
        List<TutorialItem> tutorialItems = new ArrayList<>();
        String comment = getString(com.daldator.rtvo.R.string.tutorial_comment_1);
        tutorialItems.add(new TutorialItem(com.daldator.rtvo.R.drawable.tutorial_yes_1, com.daldator.rtvo.R.drawable.tutorial_no_1, comment));
        comment = getString(com.daldator.rtvo.R.string.tutorial_comment_2);
        tutorialItems.add(new TutorialItem(com.daldator.rtvo.R.drawable.tutorial_yes_2, com.daldator.rtvo.R.drawable.tutorial_no_2, comment));
        comment = getString(com.daldator.rtvo.R.string.tutorial_comment_3);
        tutorialItems.add(new TutorialItem(com.daldator.rtvo.R.drawable.tutorial_yes_3, com.daldator.rtvo.R.drawable.tutorial_no_3, comment));
        comment = getString(com.daldator.rtvo.R.string.tutorial_comment_4);
        tutorialItems.add(new TutorialItem(com.daldator.rtvo.R.drawable.tutorial_yes_4, com.daldator.rtvo.R.drawable.tutorial_no_4, comment));
        comment = getString(com.daldator.rtvo.R.string.tutorial_comment_5);
        tutorialItems.add(new TutorialItem(com.daldator.rtvo.R.drawable.tutorial_yes_5, com.daldator.rtvo.R.drawable.tutorial_no_5, comment));
        comment = getString(com.daldator.rtvo.R.string.tutorial_comment_6);
        tutorialItems.add(new TutorialItem(com.daldator.rtvo.R.drawable.tutorial_yes_6, com.daldator.rtvo.R.drawable.tutorial_no_6, comment));
        comment = getString(com.daldator.rtvo.R.string.tutorial_comment_7);
        tutorialItems.add(new TutorialItem(com.daldator.rtvo.R.drawable.tutorial_yes_7, com.daldator.rtvo.R.drawable.tutorial_no_7, comment));
        comment = getString(com.daldator.rtvo.R.string.tutorial_comment_8);
        tutorialItems.add(new TutorialItem(com.daldator.rtvo.R.drawable.tutorial_yes_8, com.daldator.rtvo.R.drawable.tutorial_no_8, comment));
        comment = getString(com.daldator.rtvo.R.string.tutorial_comment_9);
        tutorialItems.add(new TutorialItem(com.daldator.rtvo.R.drawable.tutorial_yes_9, com.daldator.rtvo.R.drawable.tutorial_no_9, comment));

        this.pagerAdapter = new TutorialPagerAdapter(fm, tutorialItems);
        this.binding.viewPager.setAdapter(this.pagerAdapter);
        // ViewPager treats a limit below 1 as its default of 1, so one neighbouring page on each
        // side is still kept.
        this.binding.viewPager.setOffscreenPageLimit(0);
        // The indicator is linked after the adapter is set, so its dots reflect the nine pages.
        this.binding.pageIndicator.setViewPager(this.binding.viewPager);
    }
}
