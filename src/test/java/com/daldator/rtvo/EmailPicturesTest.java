/*
 * Tests mailing a case's pictures. Two addresses are stored in the preferences and a picture is
 * taken. The mail button then opens a MultiChoiceDialogFragment listing those addresses. After the
 * second address is picked and confirmed, the test reads the started ACTION_SEND_MULTIPLE intent.
 * It checks the subject, text and recipients, and compares the attachment's bytes with the picture
 * file.
 */
package com.daldator.rtvo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.category.photos.CategoryListFragment;
import app.preferences.AppPreferences;
import app.ui.dialog.MultiChoiceDialogFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Mailing the picked pictures. */
public class EmailPicturesTest extends AppTestCase {

    @Test
    public void chosenAddressesGetThePickedPictures() throws Exception {
        CategoryListFragment list = CategoryListTest.openCase(this, "EF-456-GH");
        // As the settings screen stores them.
        AppPreferences.instance.store.preferences.edit().putString("email1", "one@example.com")
                .putString("email2", "two@example.com").apply();
        File picture = CategoryListTest.takePicture(list, 0);

        list.binding.mailButton.performClick();
        AppRunner.idle();
        // The dialog is found by type among the fragments. If none is shown it stays null, and the
        // count check below throws.
        AlertDialog dialog = null;
        for (Fragment fragment : list.getParentFragmentManager().getFragments()) {
            if (fragment instanceof MultiChoiceDialogFragment) {
                dialog = (AlertDialog) ((MultiChoiceDialogFragment) fragment).getDialog();
            }
        }
        assertEquals(2, dialog.getListView().getCount());
        shadowOf(dialog.getListView()).performItemClick(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle();

        // The mail app's part: the intent it receives, and the attachment it reads.
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals("EF-456-GH", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text counts the attached pictures, here one, and names the plate.
        assertEquals("1 picture(s) attached for vehicle EF-456-GH.", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertArrayEquals(new String[] {"pictures@example.com", "two@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        List<Uri> streams = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
        // The attachment uri's path minus its first 7 characters is taken as a path under the
        // cache folder. The copy there must match the taken picture byte for byte.
        File attached = new File(list.requireContext().getCacheDir(), streams.get(0).getPath().substring(7));
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(attached.toPath()));
    }
}
