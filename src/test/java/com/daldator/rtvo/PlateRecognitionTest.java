/*
 * Tests that a camera picture taken for plate recognition reaches the recognizer, from the case
 * creation form and from a case's category list. camera plays the camera app: it writes bytes to
 * the file named by the capture intent's output URI, then delivers RESULT_OK. cameraRequest scans
 * the intents started for result. network replaces the active network info and broadcasts the
 * change. The recognizer's request counter is read before each action and must rise by exactly
 * one.
 */
package com.daldator.rtvo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;

import app.category.photos.CategoryListFragment;
import casecreation.ui.CaseCreationFragment;

import com.daldator.rtvo.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

/**
 * A camera picture sent to the recognizer, from case creation and from the category list.
 * robolectric.properties has Secrets' package instrumented, so Robolectric skips its native
 * library and its native method answers null (the recognizer stand-in asks for no key).
 */
public class PlateRecognitionTest extends AppTestCase {

    @Test
    public void pictureFromCaseCreationIsSentForRecognitionWhenOnline() throws Exception {
        MainActivity main = CaseCreationTest.start(this);
        CaseCreationFragment form = (CaseCreationFragment) main.currentFragment;
        // Counter read before anything is sent, so only this test's request is counted.
        int sent = servers.recognizer.requests;
        // Offline first: the button must refuse with a message and start no camera intent.
        network(main, NetworkInfo.State.DISCONNECTED);

        form.binding.plateRecoButton.performClick();
        assertEquals(main.getString(R.string.not_internet_plate_reco), CaseCreationTest.message(main));
        // Null means no ACTION_IMAGE_CAPTURE intent was started for result while offline.
        assertNull(cameraRequest(main));

        network(main, NetworkInfo.State.CONNECTED);
        form.binding.plateRecoButton.performClick();
        File picture = camera(main);

        // Recognition ends in the error message here, yet the counter below proves the picture
        // still went out.
        assertEquals(main.getString(R.string.plate_reco_error_message), CaseCreationTest.message(main));
        assertEquals(sent + 1, servers.recognizer.requests);
        // The temporary picture file is deleted once the recognition attempt is over, whatever its
        // outcome.
        assertFalse(picture.exists());
    }

    @Test
    public void pictureFromCategoryListIsSentForRecognition() throws Exception {
        MainActivity main = CaseCreationTest.start(this);
        CategoryListFragment list = CaseCreationTest.createCase(main, "ZZ-999-ZZ");
        // Read after the case is created, so the requests made while creating it are not counted.
        int sent = servers.recognizer.requests;

        list.binding.plateRecoButton.performClick();
        camera(main);

        assertEquals(main.getString(R.string.plate_reco_error_message), CaseCreationTest.message(main));
        assertEquals(sent + 1, servers.recognizer.requests);
    }

    /** Plays the camera app: writes a JPEG to the file behind the URI it was handed, answers OK. */
    static File camera(Activity activity) throws Exception {
        Intent request = cameraRequest(activity);
        // EXTRA_OUTPUT holds the content URI where the app expects the shot; the local file is
        // derived from its path.
        Uri uri = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The provider's "cache" root is the cache directory.
        File file = new File(activity.getCacheDir(), uri.getPath().substring("/cache/".length()));
        Files.write(file.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // Delivering the result is what starts the app's handling, so the file has to be written
        // before this call.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        return file;
    }

    static Intent cameraRequest(Activity activity) {
        // Drains the started-for-result queue until a capture intent turns up. Skipped intents are
        // consumed as well, and null is returned when none was started.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(started.intent.getAction())) {
                return started.intent;
            }
        }
        return null;
    }

    static void network(Activity activity, NetworkInfo.State state) {
        // DetailedState is looked up by the State's name, so only states whose names exist in both
        // enums work; CONNECTED and DISCONNECTED do, and other names make valueOf throw.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_WIFI, 0, true, state));
        // The broadcast lets the app's receivers see the new state, and idle runs them before the
        // method returns.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRunner.idle();
    }
}
