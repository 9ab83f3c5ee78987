/*
 * Tests the image viewer. open makes a case through NavigationTest, writes count small JPEGs into
 * its first category with decreasing modified times, and reopens the pictures screen. It then taps
 * one picture to start ImageViewerActivity and returns its pager fragment. The fields keep the
 * written files, the viewer and the category, so the tests can check what the pager shows and
 * which file was deleted. delete goes through the toolbar item and the yes button of the
 * confirmation.
 */
package com.daldator.rtvo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import app.ui.dialog.YesNoDialogFragment;
import app.ui.imageviewer.ImageViewerFragment;
import app.ui.imageviewer.PhotoViewerFragment;
import app.util.ViewUtils;

import com.daldator.rtvo.data.model.Category;
import com.daldator.rtvo.ui.main.MainActivity;
import com.daldator.rtvo.ui.pictures_viewer.ImageViewerActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The image viewer over a category's pictures, and deleting from it. */
public class ImageViewerTest extends AppTestCase {

    /**
     * Files in the order written; the timestamps make that newest first, so index i here is page i
     * of the pager.
     */
    List<File> pictures = new ArrayList<>();
    ImageViewerActivity viewer;
    Category category;

    /** Puts pictures into a new case's first category and taps the one at index in its list. */
    ImageViewerFragment open(int count, int index) throws Exception {
        MainActivity main = NavigationTest.mainScreen(this);
        category = NavigationTest.createCase(main);
        for (int i = 0; i < count; i++) {
            File file = ViewUtils.createPictureFile(category);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // An 8 by 8 bitmap compressed at quality 90 gives a small, real JPEG the viewer
                // can decode.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // i = 0 gets 1,000,000,000 ms and i = 1 gets 999,999,000, so each later file is one
            // second older and sorts after the ones before.
            file.setLastModified(1_000_000_000L - i * 1000L); // the list shows the newest first
            pictures.add(file);
        }
        // The list shows the new pictures once it is opened again; then the picture is tapped.
        NavigationTest.open(main, R.id.nav_settings);
        NavigationTest.open(main, R.id.nav_pictures);
        List<View> photos = new ArrayList<>();
        // Collects every view with id iv_photo in layout order, and their count must equal the
        // files written.
        find(main.currentFragment.requireView(), photos);
        assertEquals(count, photos.size());
        photos.get(index).performClick();
        // AppRunner.follow gives the activity the tap started.
        viewer = (ImageViewerActivity) AppRunner.follow(main);
        return (ImageViewerFragment) viewer.getSupportFragmentManager().findFragmentByTag("tag");
    }

    static void find(View view, List<View> photos) {
        // Depth-first: a view with the photo id is taken and not searched further, while other
        // groups are searched child by child.
        if (view.getId() == R.id.iv_photo) {
            photos.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), photos);
            }
        }
    }

    /** Deletes the shown picture through the toolbar's delete item and the confirmation. */
    void delete(ImageViewerFragment pager) {
        viewer.toolbar.getMenu().performIdentifierAction(R.id.menu_delete, 0);
        AppRunner.idle();
        // The confirmation is a child fragment of the pager under the empty tag.
        YesNoDialogFragment dialog = (YesNoDialogFragment) pager.getChildFragmentManager().findFragmentByTag("");
        dialog.binding.rightButton.performClick();
        AppRunner.idle();
    }

    @Test
    public void viewerOpensAtTheTappedPictureAndDeletesIt() throws Exception {
        ImageViewerFragment pager = open(3, 1);
        assertEquals(category.getName(), viewer.toolbar.getTitle().toString());
        assertEquals(3, pager.adapter.getCount());
        assertEquals(3, pager.binding.pageIndicator.getChildCount());
        assertEquals(1, pager.binding.viewPager.getCurrentItem());
        // instantiateItem returns the page fragment for position 1, the one the tap opened.
        PhotoViewerFragment shown = (PhotoViewerFragment) pager.adapter.instantiateItem(pager.binding.viewPager, 1);
        assertEquals(pictures.get(1), shown.imageFile);
        // Waiting for a drawable makes sure the deletion happens on a page whose picture has
        // loaded.
        AppRunner.waitFor("the picture", () -> shown.binding.photoView.getDrawable() != null);

        delete(pager);

        assertFalse(pictures.get(1).exists());
        assertEquals(2, pager.adapter.getCount());
        // After page 1 of 3 is deleted the pager stays at 1, which now holds the file that was
        // third.
        assertEquals(1, pager.binding.viewPager.getCurrentItem());
        assertEquals(pictures.get(2), pager.adapter.imageFiles.get(1));
    }

    @Test
    public void deletingTheLastPageShowsTheOneBefore() throws Exception {
        ImageViewerFragment pager = open(2, 1);
        delete(pager);
        assertEquals(1, pager.adapter.getCount());
        // Deleting page 1 of 2 leaves one page, so the current item moves back to 0.
        assertEquals(0, pager.binding.viewPager.getCurrentItem());
    }

    @Test
    public void deletingTheOnlyPictureClosesTheViewer() throws Exception {
        ImageViewerFragment pager = open(1, 0);
        delete(pager);
        assertFalse(pictures.get(0).exists());
        // With no picture left the viewer activity finishes.
        assertTrue(viewer.isFinishing());
    }
}
