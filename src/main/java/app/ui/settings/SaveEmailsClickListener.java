package app.ui.settings;

import android.view.View;

import app.core.AppSettings;

import common.prefs.PrefsHelper;

import com.daldator.rtvo.R;

public final class SaveEmailsClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public SaveEmailsClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SettingsFragment fragment = this.fragment;
        AppSettings settings = AppSettings.instance;
        // The keys email1, email2 and email3 must match the ones SettingsFragment reads back when
        // its view is created.
        String email1 = fragment.getEmail1();
        PrefsHelper.putString(settings.storage.sharedPreferences, "email1", email1);
        String email2 = fragment.binding.secondInput.getText().toString();
        PrefsHelper.putString(settings.storage.sharedPreferences, "email2", email2);
        String email3 = fragment.binding.thirdInput.getText().toString();
        settings.storage.sharedPreferences.edit().putString("email3", email3).apply();
        // The message is shown only after all three values have been written.
        fragment.showMessage(R.string.settings_saved_message);
    }
}
