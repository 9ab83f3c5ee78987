/*
 * Saves the three email fields of SettingsFragment to the app preferences and then shows a
 * confirmation message. The keys "email1" to "email3" are the ones SettingsFragment reads when it
 * fills the form.
 */
package app.ui.settings;

import android.view.View;

import app.preferences.AppPreferences;

import util.PrefsUtils;

import com.daldator.rtvo.R;

public final class SaveEmailsClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public SaveEmailsClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AppPreferences settings = AppPreferences.instance;
        String email1 = fragment.getEmail1();
        // Empty text is stored as well, so clearing a field overwrites an earlier value.
        PrefsUtils.putString(settings.store.preferences, "email1", email1);
        String email2 = fragment.binding.secondInput.getText().toString();
        PrefsUtils.putString(settings.store.preferences, "email2", email2);
        String email3 = fragment.binding.thirdInput.getText().toString();
        // The third value is written through the preferences editor directly and committed
        // asynchronously with apply().
        settings.store.preferences.edit().putString("email3", email3).apply();
        fragment.showMessageRes(R.string.settings_saved_message);
    }
}
