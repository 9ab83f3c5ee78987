/*
 * Creates a case for a plate, reaches the category list, and checks what the list shows after the
 * vehicle check. It covers three cases: the picture count for a plate the picture service knows,
 * the markers that stay until a count of five, and a not-found text that is kept apart from a
 * server failure. Two of the tests skip the network and hand their answers straight to the check's
 * callbacks.
 */
package com.daldator.rtvo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.category.photos.CategoryListFragment;

import com.daldator.rtvo.data.model.ReturnBodyCheckVinReg;
import com.daldator.rtvo.ui.main.MainActivity;

import net.brimeza.api.VinCheckCallback;
import net.brimeza.api.VinCheckFallbackCallback;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;

import retrofit2.Response;

/** The picture service's answer on the category list. */
public class VehicleCheckTest extends AppTestCase {

    @Test
    public void knownVehicleShowsItsPictureCount() throws Exception {
        MainActivity main = CaseCreationTest.start(this);

        CategoryListFragment list = CaseCreationTest.createCase(main, "EF-456-GH");
        AppRunner.idle();

        // The expected count is read from the picture service's own record of EF-456-GH, which is
        // its preloaded count plus any uploads. The test therefore doesn't hang on the numbers in
        // the vehicle list.
        assertEquals(String.valueOf(servers.pictures.find("EF-456-GH", null).count()), list.binding.imagesCountText.getText().toString());
        assertTrue(list.binding.imagesCountLayout.isShown());
        assertTrue(CaseCreationTest.texts(list.binding.rootLayout).contains(main.getString(R.string.vehicle_found)));
        assertFalse(CaseCreationTest.anyMarker(list));
    }

    @Test
    public void markersAreDroppedFromFivePictures() throws Exception {
        MainActivity main = CaseCreationTest.start(this);
        CategoryListFragment list = CaseCreationTest.createCase(main, "AB-123-CD");
        assertTrue(CaseCreationTest.anyMarker(list));

        // The counts 4 and 5 are fed in directly, so the service's real count for AB-123-CD
        // doesn't matter. Markers that survive 4 but are gone at 5 fix the threshold at exactly
        // five.
        answer("4");
        assertTrue(CaseCreationTest.anyMarker(list));
        answer("5");
        assertFalse(CaseCreationTest.anyMarker(list));
    }

    @Test
    public void notFoundDiffersFromOtherFailures() throws Exception {
        MainActivity main = CaseCreationTest.start(this);
        CategoryListFragment list = CaseCreationTest.createCase(main, "ZZ-999-ZZ");
        AppRunner.idle();

        // For an unknown plate the picture service answers 404. That case must show the not-found
        // text without the could-not-communicate message.
        assertEquals(main.getString(R.string.vehicle_not_found), list.binding.vehicleNotFoundText.getText().toString());
        String server = main.getString(R.string.could_not_communicate_with_server);
        assertFalse(CaseCreationTest.texts(list.binding.rootLayout).contains(server));

        // A 503 is handed straight to the callback. It shows that a failure other than not-found
        // replaces the text with could_not_check_status, keeps it visible and adds the server
        // message.
        new VinCheckCallback(null).onResponse(null, Response.error(503, ResponseBody.create(MediaType.parse("text/plain"), "")));
        AppRunner.idle();

        assertEquals(main.getString(R.string.could_not_check_status), list.binding.vehicleNotFoundText.getText().toString());
        assertEquals(View.VISIBLE, list.binding.vehicleNotFoundText.getVisibility());
        assertTrue(CaseCreationTest.texts(list.binding.rootLayout).contains(server));
    }

    /** The picture service's answer with that picture count, as the vehicle check receives it. */
    private static void answer(String count) {
        ReturnBodyCheckVinReg body = new ReturnBodyCheckVinReg();
        // The count is set as a string, matching the picture service's JSON, which writes
        // nbPictures with String.valueOf.
        body.setNbPictures(count);
        new VinCheckFallbackCallback(null).onResponse(null, Response.success(body));
        // Idling lets the screen react to the answer before the caller checks the markers.
        AppRunner.idle();
    }
}
