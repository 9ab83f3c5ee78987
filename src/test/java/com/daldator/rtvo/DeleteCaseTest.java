/*
 * Tests deleting a case from the category list. The delete button opens a YesNoDialogFragment
 * tagged DeleteCase, and its right button confirms. When the database accepts the deletion, the
 * case, its categories and its pictures folder go, and case creation comes back. When a trigger
 * makes the database refuse, the case stays, the list stays current, and the loading dialog still
 * closes.
 */
package com.daldator.rtvo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.category.photos.CategoryListFragment;
import app.data.repository.CaseRepository;
import app.data.repository.CategoryRepository;
import app.ui.dialog.YesNoDialogFragment;

import casecreation.ui.CaseCreationFragment;

import com.daldator.rtvo.ui.main.MainActivity;

import org.junit.Test;

import java.io.File;
import java.time.Duration;

/** Deleting the case. */
public class DeleteCaseTest extends AppTestCase {

    @Test
    public void confirmedDeletionRemovesTheCaseAndShowsCaseCreation() throws Exception {
        CategoryListFragment list = CategoryListTest.openCase(this, "AB-123-CD");
        MainActivity main = (MainActivity) list.requireActivity();
        // The picture file sits two levels below the case's folder, so its grandparent is the
        // folder the deletion must remove.
        File caseFolder = CategoryListTest.takePicture(list, 0).getParentFile().getParentFile();

        list.binding.deleteCaseButton.performClick();
        AppRunner.idle();
        ((YesNoDialogFragment) list.getParentFragmentManager().findFragmentByTag("DeleteCase")).binding.rightButton.performClick();
        // Case creation replaces the list once the deletion has finished.
        AppRunner.waitFor("case creation", () -> main.currentFragment instanceof CaseCreationFragment);

        assertFalse(caseFolder.exists());
        assertTrue(new CaseRepository().dao.queryForAll().isEmpty());
        assertTrue(new CategoryRepository().dao.queryForAll().isEmpty());
        // One second of looper time lets any delayed dismissal run before the loading dialog is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("LoadingView"));
    }

    @Test
    public void failedDeletionKeepsTheCaseAndClosesTheLoadingDialog() throws Exception {
        CategoryListFragment list = CategoryListTest.openCase(this, "AB-123-CD");
        MainActivity main = (MainActivity) list.requireActivity();
        // the database refuses to delete categories
        new CategoryRepository().dao.executeRaw("CREATE TRIGGER kept BEFORE DELETE ON Category BEGIN SELECT RAISE(ABORT, 'kept'); END");

        list.binding.deleteCaseButton.performClick();
        AppRunner.idle();
        ((YesNoDialogFragment) list.getParentFragmentManager().findFragmentByTag("DeleteCase")).binding.rightButton.performClick();
        // join waits for the worker thread that ran the failed deletion before the main looper
        // runs what it posted.
        list.workerThread.join();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertNull(main.getSupportFragmentManager().findFragmentByTag("LoadingView"));
        // The same list instance stays current, so no navigation took place.
        assertSame(list, main.currentFragment);
        assertEquals(1, new CaseRepository().dao.queryForAll().size());
    }
}
