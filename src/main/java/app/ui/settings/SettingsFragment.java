/*
 * Edits up to three email addresses kept in the app preferences. When the view is created, the
 * form is filled from the stored values and then wired up. The fragment is itself the text watcher
 * of all three fields. On every edit it recomputes which controls are enabled. Save and the second
 * field need a non-empty first field, and the third field needs a non-empty second one. Saving is
 * handed to SaveEmailsClickListener, which reads the fields through binding and getEmail1.
 */
package app.ui.settings;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import app.preferences.AppPreferences;
import app.ui.base.BaseMessageFragment;
import app.ui.binding.ThreeFieldFormBinding;

import com.google.android.material.textfield.TextInputLayout;

public class SettingsFragment extends BaseMessageFragment implements TextWatcher {

    /**
     * Set only after every required view is found. onPause and the watcher callbacks assume it is
     * non-null.
     */
    public ThreeFieldFormBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.daldator.rtvo.R.layout.settings_fragment, null, false);
        // Each lookup first records its ID in missingId, so a failure anywhere in the chain
        // reports exactly the view that is absent.
        int missingId = com.daldator.rtvo.R.id.bt_save_emails;
        Button button = view.findViewById(com.daldator.rtvo.R.id.bt_save_emails);
        if (button != null) {
            missingId = com.daldator.rtvo.R.id.et_email_1;
            EditText email1Text = view.findViewById(com.daldator.rtvo.R.id.et_email_1);
            if (email1Text != null) {
                missingId = com.daldator.rtvo.R.id.et_email_2;
                EditText email2Text = view.findViewById(com.daldator.rtvo.R.id.et_email_2);
                if (email2Text != null) {
                    missingId = com.daldator.rtvo.R.id.et_email_3;
                    EditText email3Text = view.findViewById(com.daldator.rtvo.R.id.et_email_3);
                    if (email3Text != null) {
                        missingId = com.daldator.rtvo.R.id.input_email_1;
                        TextInputLayout email1Layout = view.findViewById(com.daldator.rtvo.R.id.input_email_1);
                        if (email1Layout != null) {
                            missingId = com.daldator.rtvo.R.id.input_email_2;
                            TextInputLayout email2Layout = view.findViewById(com.daldator.rtvo.R.id.input_email_2);
                            if (email2Layout != null) {
                                missingId = com.daldator.rtvo.R.id.input_email_3;
                                TextInputLayout email3Layout = view.findViewById(com.daldator.rtvo.R.id.input_email_3);
                                if (email3Layout != null) {
                                    missingId = com.daldator.rtvo.R.id.tv_settings_message;
                                    TextView messageView = view.findViewById(com.daldator.rtvo.R.id.tv_settings_message);
                                    if (messageView != null) {
                                        missingId = com.daldator.rtvo.R.id.tv_settings_title;
                                        TextView titleView = view.findViewById(com.daldator.rtvo.R.id.tv_settings_title);
                                        if (titleView != null) {
                                            // The root is cast to ScrollView, so the layout's root
                                            // must be a ScrollView.
                                            binding = new ThreeFieldFormBinding((ScrollView) view, button, email1Text,
                                                    email2Text, email3Text, email1Layout, email2Layout, email3Layout,
                                                    messageView, titleView);
                                            AppPreferences prefs = AppPreferences.instance;
                                            // Missing or empty stored values leave the field
                                            // untouched, so any text the layout sets is kept.
                                            setTextIfNotEmpty(email1Text, prefs.store.preferences.getString("email1", ""));
                                            setTextIfNotEmpty(binding.secondInput, prefs.store.preferences.getString("email2", ""));
                                            setTextIfNotEmpty(binding.thirdInput, prefs.store.preferences.getString("email3", ""));
                                            // The enabled states are computed once here by hand,
                                            // because the watchers are attached only afterwards
                                            // and the prefill above did not trigger them.
                                            binding.saveButton.setEnabled(!getEmail1().isEmpty());
                                            binding.secondInput.setEnabled(!getEmail1().isEmpty());
                                            updateThirdInputState();
                                            // Added after prefill, so the setText calls above do
                                            // not reach onTextChanged.
                                            binding.firstInput.addTextChangedListener(this);
                                            binding.secondInput.addTextChangedListener(this);
                                            binding.thirdInput.addTextChangedListener(this);
                                            binding.saveButton.setOnClickListener(new SaveEmailsClickListener(this));
                                            return binding.scrollView;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup above returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing focus in all three fields means no field keeps focus, and so no cursor, when
        // the fragment comes back.
        binding.firstInput.clearFocus();
        binding.secondInput.clearFocus();
        binding.thirdInput.clearFocus();
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so neither replaces existing text.
     */
    public final void setTextIfNotEmpty(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // empty implementation
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // One callback serves all three fields, so every edit recomputes all states no matter
        // which field changed.
        binding.saveButton.setEnabled(!getEmail1().isEmpty());
        // Disabling the second field keeps its text. Clearing the first field therefore can leave
        // the third field enabled, because the third field depends only on the second field's
        // text.
        binding.secondInput.setEnabled(!getEmail1().isEmpty());
        updateThirdInputState();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // empty implementation
    }

    // the third field is only editable once the second one has text
    public final void updateThirdInputState() {
        // Checks the second field's text, not whether that field is enabled.
        binding.thirdInput.setEnabled(!binding.secondInput.getText().toString().isEmpty());
    }

    /**
     * Returns the first field's current text as a String, never null.
     */
    public final String getEmail1() {
        return binding.firstInput.getText().toString();
    }
}
