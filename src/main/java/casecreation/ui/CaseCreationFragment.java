/*
 * Builds the case creation form and wires its controls. onCreateView inflates the layout, looks up
 * each required view and wraps them in a FormScrollBinding, then attaches the listeners. Typing
 * enables the create button, the create button starts a CaseCreationTask, and the radio group
 * switches between plate and VIN entry. The PictureLauncher is registered in the constructor and
 * passes each captured photo to PictureFileCallback. The binding field is assigned only in
 * onCreateView, and onPause, onTextChanged and every listener read it, so they rely on
 * onCreateView having completed.
 */
package casecreation.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textfield.TextInputLayout;
import com.daldator.rtvo.ui.views.TypefaceTextView;
import app.ui.binding.FormScrollBinding;
import app.melbevan.callback.RecognitionCallback;
import app.ui.base.BaseMessageFragment;
import photo.capture.PictureLauncher;

public class CaseCreationFragment extends BaseMessageFragment
  implements TextWatcher, RecognitionCallback {
  public static final String TAG = CaseCreationFragment.class.getSimpleName();
  /**
   * Final, so the launcher registered during construction is the one used for the fragment's whole
   * life; onDestroy unregisters it.
   */
  public final PictureLauncher pictureCapture;
  /**
   * Stays null until onCreateView finds every view, and it is reassigned each time the view is
   * rebuilt.
   */
  public FormScrollBinding binding;

  public CaseCreationFragment() {
    // Built in the constructor because registerForActivityResult throws once the fragment is
    // past its creation.
    pictureCapture = new PictureLauncher(
      this,new PictureFileCallback(this)
    );
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(com.daldator.rtvo.R.layout.case_creation_layout, null, false);
    // Bind every view of the layout; the first missing one is reported below
    int id = com.daldator.rtvo.R.id.bt_create_case;
    Button createCaseButton = rootView.findViewById(id);
    if (createCaseButton != null) {
      id = com.daldator.rtvo.R.id.bt_plate_reco;
      AppCompatImageView plateRecoButton = rootView.findViewById(id);
      if (plateRecoButton != null) {
        id = com.daldator.rtvo.R.id.edit_text_plate_vin;
        EditText plateVinInput = rootView.findViewById(id);
        if (plateVinInput != null) {
          id = com.daldator.rtvo.R.id.input_plate_number;
          TextInputLayout inputLayout = rootView.findViewById(id);
          if (inputLayout != null) {
            id = com.daldator.rtvo.R.id.plate_radio_button;
            RadioButton plateRadioButton = rootView.findViewById(id);
            if (plateRadioButton != null) {
              id = com.daldator.rtvo.R.id.plate_vin_radio_group;
              RadioGroup plateVinRadioGroup = rootView.findViewById(id);
              if (plateVinRadioGroup != null) {
                id = com.daldator.rtvo.R.id.tv_comment;
                TypefaceTextView commentView = rootView.findViewById(id);
                if (commentView != null) {
                  id = com.daldator.rtvo.R.id.vin_radio_button;
                  RadioButton vinButton = rootView.findViewById(id);
                  if (vinButton != null) {
                    // The root view is cast to ScrollView, so the layout's root must be a
                    // ScrollView or this throws ClassCastException.
                    binding = new FormScrollBinding((ScrollView) rootView, createCaseButton, plateRecoButton, plateVinInput,
                      inputLayout, plateRadioButton, plateVinRadioGroup, commentView, vinButton);

                    binding.plateVinInput.addTextChangedListener(this);
                    // The field starts empty, so the button starts disabled until onTextChanged
                    // sees text.
                    binding.createCaseButton.setEnabled(false);
                    binding.createCaseButton.setOnClickListener(new CreateCaseClickListener(this));
                    binding.plateRecoButton.setOnClickListener(new OpenAlprClickListener(this));
                    binding.plateVinRadioGroup.setOnCheckedChangeListener(new PlateVinToggleListener(this));
                    // The group listener is attached first, so if this changes the checked button,
                    // PlateVinToggleListener applies the plate hint and shows the recognition
                    // button.
                    binding.plateRadioButton.setChecked(true);

                    return binding.scrollView;
                  }
                }
              }
            }
          }
        }
      }
    }
    // id still holds the ID of the lookup that returned null, because each step assigns id before
    // calling findViewById. For example, if bt_plate_reco is absent, the exception names that
    // resource.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Releases the launcher that the constructor registered through registerForActivityResult.
    pictureCapture.resultLauncher.unregister();
  }

  @Override
  public void onPause() {
    super.onPause();
    binding.plateVinInput.clearFocus();
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // Not implemented
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // TextUtils.isEmpty is true for null or zero length. Typing "A" gives length 1 and enables the
    // button, and deleting that last character gives length 0 and disables it again.
    binding.createCaseButton.setEnabled(!TextUtils.isEmpty(s));
  }

  @Override
  public void afterTextChanged(Editable s) {
    // Not implemented
  }

  @Override
  public void onComplete() {
    // Shows the plate recognition error string on every call, with no check of any result.
    showMessageRes(com.daldator.rtvo.R.string.plate_reco_error_message);
  }
}
