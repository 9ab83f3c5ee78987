/*
 * Tests the settings form of three e-mail fields, reached through the drawer with the
 * NavigationTest helpers. Saving writes the fields to the app preferences under email1 to email3
 * and shows a confirmation message. The fields unlock one after another, each needing text in the
 * field before it. Save needs only the first field.
 */
package com.daldator.rtvo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import app.preferences.AppPreferences;
import app.ui.binding.ThreeFieldFormBinding;
import app.ui.dialog.MessageDialogFragment;
import app.ui.settings.SettingsFragment;

import com.daldator.rtvo.ui.main.MainActivity;

import org.junit.Test;

/** The settings screen's three e-mail addresses. */
public class SettingsTest extends AppTestCase {

    /**
     * Set by open and used afterwards to find dialogs on the fragment's parent manager.
     */
    SettingsFragment settings;

    ThreeFieldFormBinding open() throws Exception {
        MainActivity main = NavigationTest.mainScreen(this);
        settings = (SettingsFragment) NavigationTest.open(main, R.id.nav_settings);
        return settings.binding;
    }

    @Test
    public void saveStoresTheAddressesForTheCategoryScreen() throws Exception {
        ThreeFieldFormBinding form = open();
        form.firstInput.setText("a@example.com");
        form.secondInput.setText("b@example.com");
        form.thirdInput.setText("c@example.com");

        form.saveButton.performClick();
        AppRunner.idle();

        SharedPreferences read = AppPreferences.instance.store.preferences;
        assertEquals("a@example.com", read.getString("email1", null));
        assertEquals("b@example.com", read.getString("email2", null));
        assertEquals("c@example.com", read.getString("email3", null));
        // The confirmation is a MessageDialogFragment whose text is the saved message.
        MessageDialogFragment message = (MessageDialogFragment) settings.getParentFragmentManager().findFragmentByTag("");
        assertEquals(settings.getString(R.string.settings_saved_message), message.binding.messageText.getText().toString());
    }

    @Test
    public void fieldsUnlockInOrder() throws Exception {
        ThreeFieldFormBinding form = open();
        assertFalse(form.secondInput.isEnabled());
        assertFalse(form.thirdInput.isEnabled());
        assertFalse(form.saveButton.isEnabled());

        form.firstInput.setText("a@example.com");
        assertTrue(form.secondInput.isEnabled());
        assertTrue(form.saveButton.isEnabled());
        // A filled first field unlocks only the next field; the third waits for the second.
        assertFalse(form.thirdInput.isEnabled());

        form.secondInput.setText("b@example.com");
        assertTrue(form.thirdInput.isEnabled());

        // Clearing the first field locks the second field and save again, even though the second
        // still holds text.
        form.firstInput.setText("");
        assertFalse(form.secondInput.isEnabled());
        assertFalse(form.saveButton.isEnabled());
    }
}
