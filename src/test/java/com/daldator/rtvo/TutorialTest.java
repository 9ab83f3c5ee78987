/*
 * Opens the tutorial from the main screen's navigation and checks that both the pager adapter and
 * the page indicator hold nine entries. It then moves the pager to each page in turn and compares
 * that page's comment and its two pictures with the resources numbered for that page.
 */
package com.daldator.rtvo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.tutorial.TutorialFragment;

import com.daldator.rtvo.ui.main.MainActivity;

import org.junit.Test;

/** The tutorial's nine pages. */
public class TutorialTest extends AppTestCase {

    @Test
    public void tutorialShowsNinePagesWithPicturesAndComments() throws Exception {
        MainActivity main = NavigationTest.mainScreen(this);
        TutorialFragment tutorial = (TutorialFragment) NavigationTest.open(main, R.id.nav_tutorial);
        assertEquals(9, tutorial.pagerAdapter.getCount());
        assertEquals(9, tutorial.binding.pageIndicator.getChildCount());

        for (int page = 1; page <= 9; page++) {
            // Pages are counted from 1 but pager items from 0, so page 1 is item 0. Passing false
            // jumps straight to the item with no scroll animation.
            tutorial.binding.viewPager.setCurrentItem(page - 1, false);
            AppRunner.idle();
            View shown = ((Fragment) tutorial.pagerAdapter.instantiateItem(tutorial.binding.viewPager, page - 1)).requireView();
            // The expected comment is looked up by name, so page 3 is checked against the string
            // resource tutorial_comment_3.
            int comment = main.getResources().getIdentifier("tutorial_comment_" + page, "string", main.getPackageName());
            assertEquals(main.getString(comment), ((TextView) shown.findViewById(R.id.tv_comment)).getText().toString());
            ImageView yes = shown.findViewById(R.id.iv_yes);
            ImageView no = shown.findViewById(R.id.iv_no);
            // The test polls until both image views hold a drawable, because the pictures may not
            // be set yet when the page is first shown.
            AppRunner.waitFor("the pictures", () -> yes.getDrawable() != null && no.getDrawable() != null);
            // The trailing space keeps page 1 from also matching tutorial_yes_10 or a higher
            // number.
            assertTrue(source(yes).contains("drawable/tutorial_yes_" + page + " "));
            assertTrue(source(no).contains("drawable/tutorial_no_" + page + " "));
        }
    }

    /** Where the picture shown came from, as Robolectric records a decoded bitmap. */
    static String source(ImageView view) {
        // A view that holds anything other than a bitmap drawable fails here with a
        // ClassCastException.
        return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getDescription();
    }
}
