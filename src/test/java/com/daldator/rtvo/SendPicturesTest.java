/*
 * Tests the upload flow from a case's category list: the checks before sending, the progress
 * dialog, errors listed per category, and surviving a rotation. Pictures are taken through
 * CategoryListTest helpers by row index. The picture service's held map is compared with the files
 * on disk. Success shows when the vehicle is checked again and the images count rises from 6 to 8
 * for two uploads. checksComeInTheirOrder shows the sequence: network first, then mandatory
 * categories, then a mail when no vehicle count is known.
 */
package com.daldator.rtvo;

import static com.daldator.rtvo.CategoryListTest.message;
import static com.daldator.rtvo.CategoryListTest.takePicture;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.category.photos.CategoryListFragment;
import app.ui.dialog.MessageDialogFragment;
import app.ui.dialog.YesNoDialogFragment;
import app.util.ViewUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Sending the picked pictures to the picture service. */
public class SendPicturesTest extends AppTestCase {

    @Test
    public void pickedPicturesAreUploadedWithTheirProgress() throws Exception {
        CategoryListFragment list = CategoryListTest.openCase(this, "EF-456-GH");
        // Held pictures drop the mandatory markers; still one picked picture is needed.
        list.binding.uploadButton.performClick();
        AppRunner.idle();
        // With nothing picked, the upload is refused with the one-picture message before any
        // request is made.
        assertEquals(list.getString(R.string.one_picture_required), message(list));
        File front = takePicture(list, 0);
        // Rows 0 and 3 give two pictures, so the progress runs 50% then 100%, one step per
        // picture.
        takePicture(list, 3);
        // A camera shot given up leaves nothing to send for its category.
        CategoryListTest.chooseSource(list, 1, true);
        Activity activity = list.requireActivity();
        // Cancelling the camera result leaves row 1 without a picture, so it adds nothing to the
        // send.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        list.binding.uploadButton.performClick();
        // The sending dialog has to be attached before its progress view can be found and watched.
        list.getParentFragmentManager().executePendingTransactions();
        List<String> progress = new ArrayList<>();
        ((TextView) list.sendingPicturesDialog.requireView().findViewById(R.id.progress_text)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                progress.add(s.toString());
            }
        });
        // The vehicle is checked again: 6 pictures held before, 8 now.
        AppRunner.waitFor("the new count", () -> "8".equals(list.binding.imagesCountText.getText().toString()));

        assertEquals(Arrays.asList("Sending pictures: 50%", "Sending pictures: 100%"), progress);
        assertTrue(AppRunner.texts(list.requireActivity()).contains(list.getString(R.string.pictures_sent_successfully)));
        Map<String, byte[]> held = servers.pictures.find("EF-456-GH", null).pictures;
        // The service keys held pictures by file name, and the bytes must match the local file
        // exactly.
        assertArrayEquals(Files.readAllBytes(front.toPath()), held.get(front.getName()));
        // Uploaded pictures are not sent again.
        list.binding.uploadButton.performClick();
        AppRunner.idle();
        // Pictures already sent are not pending any more, so a second tap sends nothing and the
        // service still holds two.
        assertEquals(0, list.pendingUploads);
        assertEquals(2, held.size());
    }

    @Test
    public void sendingGoesOnWhenTheScreenTurns() throws Exception {
        // A vehicle no other test sends pictures for: 6 held before.
        CategoryListFragment list = CategoryListTest.openCase(this, "IJ-789-KL");
        takePicture(list, 0);
        takePicture(list, 3);
        list.binding.uploadButton.performClick();
        // The screen turns before the answers come: the progress dialog goes, the send goes on.
        AppRunner.rotate(list.requireActivity());

        // Reaching 8 shows both uploads and the recheck finished although the activity was
        // recreated mid-send.
        AppRunner.waitFor("the vehicle checked again", () -> "8".equals(list.binding.imagesCountText.getText().toString()));
    }

    @Test
    public void uploadErrorsAreListedUnderTheirCategory() throws Exception {
        CategoryListFragment list = CategoryListTest.openCase(this, "EF-456-GH");
        takePicture(list, 0);
        takePicture(list, 3);
        // The service no longer knows the vehicle under the case's plate.
        list.vehicleCase.setPlateNumber("ZZ-999-ZZ");

        list.binding.uploadButton.performClick();
        // The error dialog appears only after the answers arrive, so its tag is polled.
        AppRunner.waitFor("the error dialog", () -> list.getParentFragmentManager().findFragmentByTag("ErrorUploadPicturesDialog") != null);

        // Each failed picture gives one line naming its category in upper case and the service's
        // reason, after an Errors: header.
        String errors = ((MessageDialogFragment) list.getParentFragmentManager().findFragmentByTag("ErrorUploadPicturesDialog")).messageButtonText;
        assertTrue(errors, errors.startsWith("Errors:\n"));
        assertTrue(errors, errors.contains("FRONT: Unknown vehicle\n"));
        assertTrue(errors, errors.contains("RIGHT SIDE: Unknown vehicle\n"));
    }

    /** Network, then a mandatory category without a picture, then no vehicle count (mail offered). */
    @Test
    public void checksComeInTheirOrder() throws Exception {
        CategoryListFragment list = CategoryListTest.openCase(this, "ZZ-999-ZZ");
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current active network info is kept so it can be restored after the offline step.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRunner.idle();
        list.binding.uploadButton.performClick();
        AppRunner.idle();
        // Offline is reported as a text on screen, not as a message dialog, and the other checks
        // are not reached.
        assertNull(message(list));
        assertTrue(AppRunner.texts(list.requireActivity()).contains(list.getString(R.string.no_internet_connection)));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRunner.idle();
        // findCategory gives the first category still needing a picture, FRONT at the start, and
        // BACK once row 0 has one.
        assertEquals("FRONT", ViewUtils.findCategory(list.categoryItems).getName());
        assertEquals(0, ViewUtils.countPicked(list.categoryItems));
        list.binding.uploadButton.performClick();
        AppRunner.idle();
        assertEquals("The category \"FRONT\" needs a picture.", message(list));

        takePicture(list, 0);
        assertEquals("BACK", ViewUtils.findCategory(list.categoryItems).getName());
        // Rows 1 to 4 each need a picture. The list stays incomplete until the last one is taken,
        // giving five picked in all.
        for (int row = 1; row < 5; row++) {
            assertFalse(ViewUtils.isComplete(list.categoryItems));
            takePicture(list, row);
        }
        assertTrue(ViewUtils.isComplete(list.categoryItems));
        assertEquals(5, ViewUtils.countPicked(list.categoryItems));
        list.binding.uploadButton.performClick();
        AppRunner.idle();
        ((YesNoDialogFragment) list.getParentFragmentManager().findFragmentByTag("SentMailDialog")).binding.rightButton.performClick();
        AppRunner.idle();
        // No stored addresses: the mail goes to the default address alone, with the five pictures.
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertArrayEquals(new String[] {"pictures@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // All five picked pictures are attached to the mail as streams.
        assertEquals(5, mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }
}
