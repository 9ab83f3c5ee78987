/*
 * Drives the case creation form end to end. start signs in and launches the main screen, and the
 * test types a plate or VIN. create then clicks the create button and pumps the main looper until
 * the category list is current and the vehicle check has answered. The assertions read the saved
 * case and its categories straight from CaseRepository and CategoryRepository. The other static
 * helpers read back what the screen shows: the texts under a view, the message dialog's text, and
 * whether any category item is mandatory.
 */
package com.daldator.rtvo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import app.category.photos.CategoryItem;
import app.category.photos.CategoryListFragment;
import app.data.repository.CaseRepository;
import app.data.repository.CategoryRepository;
import app.ui.dialog.MessageDialogFragment;
import casecreation.ui.CaseCreationFragment;

import com.daldator.rtvo.business.config.CategoryDto;
import com.daldator.rtvo.data.database.ormlite.entity.OrmLiteCase;
import com.daldator.rtvo.data.model.Case;
import com.daldator.rtvo.data.model.Category;
import com.daldator.rtvo.ui.main.MainActivity;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A case made from the typed plate or VIN, with the bundled categories, then shown. */
public class CaseCreationTest extends AppTestCase {

    @Test
    public void createdCaseIsShownWithItsCategories() throws Exception {
        MainActivity main = start(this);
        CaseCreationFragment form = (CaseCreationFragment) main.currentFragment;
        assertTrue(form.binding.plateRecoButton.isShown());
        // Create stays disabled while the input is empty and turns enabled as soon as the text is
        // set, with no looper step in between.
        assertFalse(form.binding.createCaseButton.isEnabled());
        form.binding.plateVinInput.setText("EF-456-GH");
        assertTrue(form.binding.createCaseButton.isEnabled());

        CategoryListFragment list = create(main, form);

        // Only this case has been saved in this test, so row 0 is the one just made.
        Case saved = (Case) new CaseRepository().dao.queryForAll().get(0);
        assertEquals("EF-456-GH", saved.getPlateNumber());
        // The list is opened with the case's uuid under CASE_ID, which ties the screen to the
        // saved row.
        assertEquals(saved.getUuid(), list.getArguments().getString("CASE_ID"));
        assertEquals("EF-456-GH", list.binding.plateNumberText.getText().toString());
        // Eight categories come from the bundled definition, and the first is named from the
        // category_front string resource.
        assertEquals(8, list.categoryItems.size());
        assertEquals(main.getString(R.string.category_front), list.categoryItems.get(0).category.getName());
    }

    /** The radio picks VIN (hint, no recognition button), old cases go, the asset gives the categories. */
    @Test
    public void vinRadioMakesAVinCaseReplacingTheOldOne() throws Exception {
        MainActivity main = start(this);
        // A case with one category is saved before the form is used. The later count of exactly
        // one case then shows that creating the VIN case removed the old one.
        OrmLiteCase old = new OrmLiteCase();
        old.setPlateNumber("OLD-1");
        new CaseRepository().save(old);
        // The category is parsed from JSON into a CategoryDto and tied to the old case through
        // toCategory.
        new CategoryRepository().save(new Gson().fromJson("{name: 'category_back', order: 1}", CategoryDto.class).toCategory(old));
        CaseCreationFragment form = (CaseCreationFragment) main.currentFragment;

        main.findViewById(R.id.vin_radio_button).performClick();
        assertEquals(main.getString(R.string.registration_vin_number_text_field), form.binding.plateVinInput.getHint());
        assertEquals(View.GONE, form.binding.plateRecoButton.getVisibility());
        form.binding.plateVinInput.setText("WVWZZZ1JZ3W386752");
        CategoryListFragment list = create(main, form);

        List<Case> cases = new CaseRepository().dao.queryForAll();
        assertEquals(1, cases.size());
        // With VIN chosen the plate stays null, and the typed text goes only to the VIN field.
        assertEquals(null, cases.get(0).getPlateNumber());
        assertEquals("WVWZZZ1JZ3W386752", cases.get(0).getVinNumber());
        List<String> names = new ArrayList<>();
        // Every category must point at the new case. Name and mandatory flag are joined as
        // name:flag, so order and flags are checked in one list: front:true at 0, dashboard:true
        // at 4, damage:false at 7.
        for (Object category : new CategoryRepository().dao.queryForAll()) {
            assertEquals(cases.get(0).getUuid(), ((Category) category).getCase().getUuid());
            names.add(((Category) category).getName() + ":" + ((Category) category).isMandatory());
        }
        assertEquals(8, names.size());
        assertEquals(main.getString(R.string.category_front) + ":true", names.get(0));
        assertEquals(main.getString(R.string.category_dashboard) + ":true", names.get(4));
        assertEquals(main.getString(R.string.category_damage) + ":false", names.get(7));
        // The count shown must match the number of records the pictures server finds for this VIN,
        // with null passed as the plate.
        assertEquals(String.valueOf(servers.pictures.find(null, "WVWZZZ1JZ3W386752").count()),
                list.binding.imagesCountText.getText().toString());
    }

    /** Signs in and starts the app. */
    static MainActivity start(AppTestCase test) throws Exception {
        // A freshly issued session is stored before launch, so the app opens on the main screen
        // instead of sign-in.
        test.storeIssuedSession();
        return (MainActivity) AppRunner.launch();
    }

    /**
     * Clicks create and waits for the category list and the answer of the vehicle check. The main
     * looper runs one task at a time with the fragment transactions between, as a phone shows the
     * list long before a server answers (the stand-in may answer within one AppRunner.idle()).
     */
    static CategoryListFragment create(MainActivity main, CaseCreationFragment form) throws Exception {
        form.binding.createCaseButton.performClick();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Polls for up to 10 seconds, sleeping 5 ms between rounds so work done on other threads
        // can post to the main looper.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            // Each task is followed by the pending fragment transactions. The list fragment thus
            // becomes current before a later task delivers the check's answer, as on a device.
            while (!looper.isIdle()) {
                looper.runOneTask();
                main.getSupportFragmentManager().executePendingTransactions();
            }
            // Done when the list is current and either pictureCount has been set or the
            // vehicle-not-found text is shown; either one means the check answered.
            if (main.currentFragment instanceof CategoryListFragment
                    && (((CategoryListFragment) main.currentFragment).pictureCount != null
                    || ((CategoryListFragment) main.currentFragment).binding.vehicleNotFoundText.isShown())) {
                return (CategoryListFragment) main.currentFragment;
            }
        }
        // After 10 seconds with neither outcome the test fails with this message.
        throw new AssertionError("no vehicle check");
    }

    /**
     * main.currentFragment must be the case creation form, or the cast fails.
     */
    static CategoryListFragment createCase(MainActivity main, String plate) throws Exception {
        CaseCreationFragment form = (CaseCreationFragment) main.currentFragment;
        form.binding.plateVinInput.setText(plate);
        return create(main, form);
    }

    /** The texts shown under the view, snackbars included. */
    static String texts(View view) {
        // A TextView ends the recursion and adds its text followed by a bar, so a group holding
        // texts A and B gives A|B|.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        // For a view that is neither TextView nor ViewGroup, the instanceof check in the loop
        // condition makes the loop run zero times, so it adds nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** The text of the message dialog on screen, which is then closed with its button. */
    static String message(MainActivity main) {
        // Waits until a MessageDialogFragment sits under the empty tag, then clicks its OK button
        // and runs the looper.
        AppRunner.waitFor("a message", () -> main.getSupportFragmentManager().findFragmentByTag("") instanceof MessageDialogFragment);
        MessageDialogFragment dialog = (MessageDialogFragment) main.getSupportFragmentManager().findFragmentByTag("");
        dialog.binding.okButton.performClick();
        AppRunner.idle();
        // The text is read from the binding kept from the dialog after it was closed.
        return dialog.binding.messageText.getText().toString();
    }

    /**
     * True as soon as one category item is mandatory. False when none is, including a list with no
     * items.
     */
    static boolean anyMarker(CategoryListFragment list) {
        for (CategoryItem item : list.categoryItems) {
            if (item.isMandatory()) {
                return true;
            }
        }
        return false;
    }
}
