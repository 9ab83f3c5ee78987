/*
 * Robolectric tests of how a picture joins a category, through a camera capture and through a
 * gallery pick. Each opens a case, drives the row's buttons, and checks the category's picked
 * path, the first cell of its row and the file on disk. Helpers such as openCase, takePicture and
 * cell come from CategoryListTest.
 */
package com.daldator.rtvo;

import static com.daldator.rtvo.CategoryListTest.cell;
import static com.daldator.rtvo.CategoryListTest.chooseSource;
import static com.daldator.rtvo.CategoryListTest.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.category.photos.CategoryListFragment;
import app.category.photos.ImageSourceDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

/** Adding a picture to a category. */
public class AddPictureTest extends AppTestCase {

    @Test
    public void cameraPictureBecomesThePickedOne() throws Exception {
        CategoryListFragment list = CategoryListTest.openCase(this, "AB-123-CD");
        // Tapping add on row 0 opens the source dialog, found below by its fragment tag.
        row(list, 0).binding.addButton.performClick();
        AppRunner.idle();
        ImageSourceDialog dialog = (ImageSourceDialog) list.getParentFragmentManager().findFragmentByTag("ImageSourceDialog");
        // Cancelling first proves the dialog can be dismissed before any capture.
        dialog.binding.cancelButton.performClick();
        AppRunner.idle();
        assertNull(list.getParentFragmentManager().findFragmentByTag("ImageSourceDialog"));

        // A row with pictures past the screen's edge, scrolled, shows a new picture at its start.
        for (int i = 0; i < 4; i++) {
            CategoryListTest.takePicture(list, 0);
        }
        row(list, 0).binding.imageList.scrollBy(50, 0);
        File picture = CategoryListTest.takePicture(list, 0);

        assertNull(list.getParentFragmentManager().findFragmentByTag("ImageSourceDialog"));
        assertNull(list.getParentFragmentManager().findFragmentByTag("LoadingView"));
        // The last capture must be the picked one and sit in cell 0, the start of the scrolled
        // row, with its check icon shown.
        assertEquals(picture.getPath(), list.categoryItems.get(0).category.getPickedFilePath());
        assertEquals(picture, cell(list, 0, 0).item.file);
        assertEquals(View.VISIBLE, cell(list, 0, 0).binding.checkIcon.getVisibility());
        // the row shows the picture whole at once
        CategoryListTest.assertShownWhole(cell(list, 0, 0).binding.photoView);
    }

    @Test
    public void galleryPictureIsCopiedAndShrunkTo400kB() throws Exception {
        CategoryListFragment list = CategoryListTest.openCase(this, "AB-123-CD");
        Activity activity = list.requireActivity();
        File chosen = new File(activity.getCacheDir(), "gallery.jpg");
        CategoryListTest.writeJpeg(chosen, 1000);
        byte[] original = Files.readAllBytes(chosen.toPath());
        // The source must exceed 400 000 bytes, so the size check below proves shrinking happened.
        assertTrue(original.length > 400_000);

        chooseSource(list, 1, false);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The pick is answered as a gallery would, with a file Uri to the source.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        CategoryListTest.settle(list);

        File picked = new File(list.categoryItems.get(1).category.getPickedFilePath());
        assertEquals(picked, cell(list, 1, 0).item.file);
        // Three parents up from the picked file is files/cases, matching the cases/<case
        // uuid>/<category uuid>/file layout.
        assertEquals(new File(activity.getFilesDir(), "cases"), picked.getParentFile().getParentFile().getParentFile());
        assertTrue(picked.length() <= 400_000);
        // The source bytes are unchanged, so shrinking worked on the app's own copy.
        assertArrayEquals(original, Files.readAllBytes(chosen.toPath()));
    }
}
