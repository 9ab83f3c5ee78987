/*
 * Tests the category list of a case and supplies the helpers the other photo tests call. openCase
 * signs in and creates a case, and row and cell reach list items by scrolling first. chooseSource
 * and takePicture play the add-picture flow, with the camera's file written by the test, and
 * settle waits for the worker thread and the main looper. The two tests check that a restarted app
 * shows the stored case with its picture. They also check that a list restored after the process
 * ended comes back without the loading dialog, or empty when its case is gone.
 */
package com.daldator.rtvo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.category.photos.CategoryListFragment;
import app.category.photos.CategoryViewHolder;
import app.category.photos.ImageSourceDialog;
import app.category.photos.PictureViewHolder;
import app.data.repository.CaseRepository;
import app.ui.dialog.MessageDialogFragment;

import casecreation.ui.CaseCreationFragment;

import com.daldator.rtvo.ui.main.MainActivity;


import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Random;

import javax.imageio.ImageIO;

/** The category list of a case; the helpers the category tests share. */
public class CategoryListTest extends AppTestCase {

    /** Signs in, creates a case for the plate on the case creation screen, waits for its check. */
    static CategoryListFragment openCase(AppTestCase test, String plate) throws Exception {
        test.storeIssuedSession();
        MainActivity main = (MainActivity) AppRunner.launch();
        CaseCreationFragment creation = (CaseCreationFragment) main.currentFragment;
        creation.binding.plateVinInput.setText(plate);
        creation.binding.createCaseButton.performClick();
        // Unlike CaseCreationTest.create, this waits through AppRunner.waitFor, and it checks the
        // not-found text for VISIBLE rather than isShown.
        AppRunner.waitFor("the vehicle check", () -> main.currentFragment instanceof CategoryListFragment
                && (((CategoryListFragment) main.currentFragment).pictureCount != null
                || ((CategoryListFragment) main.currentFragment).binding.vehicleNotFoundText.getVisibility() == View.VISIBLE));
        return (CategoryListFragment) main.currentFragment;
    }

    /** The row at the position, the list scrolled to it first as a user scrolls. */
    static CategoryViewHolder row(CategoryListFragment list, int position) {
        // RecyclerView binds only rows near the visible area, so without the scroll
        // findViewHolderForAdapterPosition returns null for a far row. idle lets the layout run.
        list.binding.categoryList.scrollToPosition(position);
        AppRunner.idle();
        return (CategoryViewHolder) list.binding.categoryList.findViewHolderForAdapterPosition(position);
    }

    static PictureViewHolder cell(CategoryListFragment list, int row, int position) {
        // Reaches the row first, then the picture holder at position in that row's inner
        // imageList. A position not laid out gives null.
        return (PictureViewHolder) row(list, row).binding.imageList.findViewHolderForAdapterPosition(position);
    }

    /** Taps + on the row and picks the given source in the dialog. */
    static void chooseSource(CategoryListFragment list, int row, boolean camera) {
        // The + button opens an ImageSourceDialog, found under its tag once the looper has run.
        // The camera choice clicks photoImage, the other galleryImage.
        row(list, row).binding.addButton.performClick();
        AppRunner.idle();
        ImageSourceDialog dialog = (ImageSourceDialog) list.getParentFragmentManager().findFragmentByTag("ImageSourceDialog");
        (camera ? dialog.binding.photoImage : dialog.binding.galleryImage).performClick();
        AppRunner.idle();
    }

    /** Adds a picture to the row's category with the camera, played here; returns its file. */
    static File takePicture(CategoryListFragment list, int row) throws Exception {
        Activity activity = list.requireActivity();
        chooseSource(list, row, true);
        // The camera request is read back instead of run. Its EXTRA_OUTPUT uri is where the app
        // expects the photo.
        ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
        // Dropping the uri path's first 7 characters, the length of /files/, maps /files/x/a.jpg
        // to x/a.jpg under getFilesDir().
        Uri uri = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The provider serves the app's files folder under /files/.
        File file = new File(activity.getFilesDir(), uri.getPath().substring(7));
        // A 200 by 200 JPEG is written where the camera would have saved it before the result is
        // delivered, so the app finds a real file.
        writeJpeg(file, 200);
        // The result comes back as RESULT_OK with no data intent.
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, null);
        settle(list);
        return file;
    }

    /** Waits for the shrink and the list refresh, and for the loading dialog to close. */
    static void settle(CategoryListFragment list) {
        // The shrink runs on list.workerThread. Waiting for it to end, then running one second of
        // main looper time, lets the refresh and the closing of the loading dialog go through.
        AppRunner.waitFor("the shrink", () -> !list.workerThread.isAlive());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void writeJpeg(File file, int size) throws Exception {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        // Seeding with the size gives the same pixels on every run for that size.
        Random random = new Random(size);
        // Pixel i goes to column i % size and row i / size: for size 200, i = 201 lands at x 1, y
        // 1.
        for (int i = 0; i < size * size; i++) {
            image.setRGB(i % size, i / size, random.nextInt());
        }
        ImageIO.write(image, "jpg", file);
    }

    /** Asserts the view is on screen at its full size, clipped by nothing. */
    static void assertShownWhole(View view) {
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false when no part is visible. The equal width and height
        // checked below mean nothing is clipped.
        assertTrue(view.getGlobalVisibleRect(shown));
        assertTrue(view.getHeight() > 0);
        assertEquals(view.getHeight(), shown.height());
        assertEquals(view.getWidth(), shown.width());
    }

    /** The text of the last message dialog shown. */
    static String message(CategoryListFragment list) {
        // Walks all fragments and keeps the messageButtonText of the last MessageDialogFragment
        // met, so the later one in the list wins. Returns null when there is none.
        String text = null;
        for (Fragment fragment : list.getParentFragmentManager().getFragments()) {
            if (fragment instanceof MessageDialogFragment) {
                text = ((MessageDialogFragment) fragment).messageButtonText;
            }
        }
        return text;
    }

    @Test
    public void listShowsTheCaseCategoriesWithTheirPictures() throws Exception {
        CategoryListFragment list = openCase(this, "AB-123-CD");
        // The picture taken in row 0 is what the restarted list must show in cell 0, with its
        // check icon.
        File picture = takePicture(list, 0);

        // The app started again shows the stored case with its pictures.
        MainActivity main = (MainActivity) AppRunner.launch();
        // The new launch opens on the stored case's list rather than on case creation.
        AppRunner.waitFor("the case", () -> main.currentFragment instanceof CategoryListFragment);
        list = (CategoryListFragment) main.currentFragment;
        assertEquals("AB-123-CD", list.binding.plateNumberText.getText().toString());
        // The 8 categories come back from the database: row 0 shows FRONT with the mandatory icon,
        // and row 1 BACK with no pictures.
        assertEquals(8, list.adapter.getItemCount());
        assertEquals("FRONT", row(list, 0).binding.categoryTitle.getText().toString());
        assertEquals("BACK", row(list, 1).binding.categoryTitle.getText().toString());
        assertEquals(View.VISIBLE, row(list, 0).binding.mandatoryIcon.getVisibility());
        assertEquals(picture, cell(list, 0, 0).item.file);
        assertEquals(View.VISIBLE, cell(list, 0, 0).binding.checkIcon.getVisibility());
        assertEquals(0, row(list, 1).binding.imageList.getAdapter().getItemCount());
    }

    @Test
    public void listComesBackAfterTheProcessEnded() throws Exception {
        CategoryListFragment list = openCase(this, "AB-123-CD");
        // The process ends while the loading dialog of a picture's shrink is shown.
        Activity activity = list.requireActivity();
        chooseSource(list, 0, true);
        ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
        // The result is delivered without any file written. join waits for the worker, and idle
        // lets the loading dialog be shown, so it is on screen when the process ends.
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, null);
        list.workerThread.join();
        AppRunner.idle();
        assertNotNull(list.getParentFragmentManager().findFragmentByTag("LoadingView"));

        // AppRunner.restoreAfterProcessDeath gives a new MainActivity built from the old one's
        // saved state. The list must reload its case without the loading dialog.
        MainActivity main = (MainActivity) AppRunner.restoreAfterProcessDeath(activity);
        list = (CategoryListFragment) main.currentFragment;
        assertEquals("AB-123-CD", list.binding.plateNumberText.getText().toString());
        assertEquals(8, list.adapter.getItemCount());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("LoadingView"));

        // Restored for a case that is no longer stored, the list stays empty.
        new CaseRepository().dao.delete(list.vehicleCase);
        main = (MainActivity) AppRunner.restoreAfterProcessDeath(main);
        assertEquals(0, ((CategoryListFragment) main.currentFragment).adapter.getItemCount());
    }
}
