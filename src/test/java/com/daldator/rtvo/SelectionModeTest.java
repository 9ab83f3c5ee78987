/*
 * Exercises the category list's selection mode, entered by a long press or from the options menu.
 * cell(list, row, position) addresses one picture in a category row, row(list, row) the row
 * itself, and the newest picture sits at position 0. The test picks one picture with validate and
 * checks it moves first once the mode ends. It then selects another and deletes it through a
 * confirmation dialog.
 */
package com.daldator.rtvo;

import static com.daldator.rtvo.CategoryListTest.cell;
import static com.daldator.rtvo.CategoryListTest.row;
import static com.daldator.rtvo.CategoryListTest.takePicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import app.category.photos.CategoryListFragment;
import app.ui.dialog.YesNoDialogFragment;

import org.junit.Test;

import java.io.File;

/** Selecting pictures to pick one or to delete them. */
public class SelectionModeTest extends AppTestCase {

    @Test
    public void selectedPictureIsPickedOrDeleted() throws Exception {
        CategoryListFragment list = CategoryListTest.openCase(this, "AB-123-CD");
        File older = takePicture(list, 0);
        File newer = takePicture(list, 0);
        // Newest first: the second picture taken is at position 0, and the older one has moved to
        // 1.
        assertEquals(newer, cell(list, 0, 0).item.file);

        // A long press on the older picture starts the mode with it selected, consumed so no click
        // follows; validate picks it.
        assertTrue(cell(list, 0, 1).binding.photoView.performLongClick());
        AppRunner.idle();
        assertEquals(View.VISIBLE, row(list, 0).binding.validateButton.getVisibility());
        // the rows keep their titles whole in the mode
        CategoryListTest.assertShownWhole(row(list, 1).binding.categoryTitle);
        // Validate in row 0 records the selected picture as that category's picked file.
        row(list, 0).binding.validateButton.performClick();
        AppRunner.idle();
        assertEquals(older.getPath(), list.categoryItems.get(0).category.getPickedFilePath());

        // Leaving the mode reloads the list, the picked picture first and checked.
        list.actionMode.finish();
        AppRunner.idle();
        assertNull(list.actionMode);
        // After the reload the picked older picture leads the row even though it is not the
        // newest.
        assertEquals(older, cell(list, 0, 0).item.file);
        assertEquals(View.VISIBLE, cell(list, 0, 0).binding.checkIcon.getVisibility());

        // From the menu: taps toggle (the older one in and out again, the newer one in), delete.
        shadowOf(list.requireActivity()).clickMenuItem(R.id.select_mode);
        AppRunner.idle();
        // The picked older picture is now at 0 and the newer at 1. Taps on 0, 0, 1 select and
        // deselect the older one, then select the newer.
        for (int position : new int[] {0, 0, 1}) {
            cell(list, 0, position).binding.photoView.performClick();
            AppRunner.idle();
        }
        assertEquals(View.GONE, cell(list, 0, 0).binding.selectionFrame.getVisibility());
        assertEquals(View.VISIBLE, cell(list, 0, 1).binding.selectionFrame.getVisibility());
        list.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        AppRunner.idle();
        ((YesNoDialogFragment) list.getParentFragmentManager().findFragmentByTag("DeletePictures")).binding.rightButton.performClick();
        AppRunner.idle();
        assertFalse(newer.exists());
        assertTrue(older.exists());
        // One picture is left in the first row: the older, picked one.
        assertEquals(1, row(list, 0).binding.imageList.getAdapter().getItemCount());
    }
}
