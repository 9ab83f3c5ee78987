/*
 * Checks that tapping the plate on a case's category list opens an edit dialog filled with the
 * current plate. OK is disabled for an empty input. Confirming updates the list's text and the
 * stored case, and starts a new vehicle check. Case creation comes from CaseCreationTest helpers.
 * The picture service's count for the new plate is the value the recheck must show.
 */
package com.daldator.rtvo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.category.photos.CategoryListFragment;
import app.category.photos.PlateEditDialog;
import app.data.repository.CaseRepository;

import com.daldator.rtvo.data.model.Case;
import com.daldator.rtvo.ui.main.MainActivity;

import org.junit.Test;

/** The plate of a vehicle the service doesn't know is corrected, then checked again. */
public class PlateEditTest extends AppTestCase {

    @Test
    public void correctedPlateIsSavedAndCheckedAgain() throws Exception {
        MainActivity main = CaseCreationTest.start(this);
        CategoryListFragment list = CaseCreationTest.createCase(main, "EF-456-GX");

        list.binding.plateNumberText.performClick();
        AppRunner.idle();
        PlateEditDialog dialog = (PlateEditDialog) main.getSupportFragmentManager().findFragmentByTag("");
        assertEquals("EF-456-GX", dialog.binding.inputText.getText().toString());
        dialog.binding.inputText.setText("");
        // An empty plate keeps OK disabled, and any text enables it again, so the button state
        // follows the input on every change.
        assertFalse(dialog.binding.okButton.isEnabled());
        dialog.binding.inputText.setText("EF-456-GH");
        assertTrue(dialog.binding.okButton.isEnabled());
        dialog.binding.okButton.performClick();

        assertEquals("EF-456-GH", list.binding.plateNumberText.getText().toString());
        assertEquals("EF-456-GH", ((Case) new CaseRepository().findById(list.vehicleCase.getUuid())).getPlateNumber());
        // The expected count is what the picture service holds for the corrected plate. The check
        // runs in the background, so the next line polls until the list shows it.
        String held = String.valueOf(servers.pictures.find("EF-456-GH", null).count());
        AppRunner.waitFor("the new check", () -> held.equals(list.pictureCount));
        // The not-found notice must be hidden once the corrected plate is known to the service.
        assertFalse(list.binding.vehicleNotFoundText.isShown());
    }
}
