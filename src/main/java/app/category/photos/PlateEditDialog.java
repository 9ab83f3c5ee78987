/*
 * A dialog with cancel and OK buttons for editing a plate number or VIN. The caller sets the
 * listener and an optional initial text before the dialog is shown. The view is bound by hand into
 * a DualButtonBinding, and the two button listeners read that binding and the listener field. As a
 * text watcher, the dialog enables OK only while the input is not empty.
 */
package app.category.photos;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.daldator.rtvo.R;

import app.ui.binding.DualButtonBinding;

public class PlateEditDialog extends DialogFragment implements TextWatcher {

    /**
     * Stays null unless the caller sets it; in that case the save listener skips all updates and
     * only dismisses.
     */
    public Listener listener;
    public DualButtonBinding binding;
    /**
     * Shown in the input field when the view is built; it is ignored if null.
     */
    public String initialText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog rebuilt from saved state gets new, empty fields, so it closes itself instead of
        // running with no listener.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, because a DialogFragment supplies its own window.
        View view = inflater.inflate(R.layout.plate_edit_dialog_layout, null, false);
        // The id tracks the next view being looked up. If a lookup returns null, the exception
        // message names that missing view.
        int id = R.id.bt_cancel;
        Button cancelButton = view.findViewById(R.id.bt_cancel);
        if (cancelButton != null) {
            id = R.id.bt_ok;
            Button okButton = view.findViewById(R.id.bt_ok);
            if (okButton != null) {
                id = R.id.edit_text_plate_vin;
                EditText editText = view.findViewById(R.id.edit_text_plate_vin);
                if (editText != null) {
                    id = R.id.input_plate_number;
                    TextInputLayout inputLayout = view.findViewById(R.id.input_plate_number);
                    if (inputLayout != null) {
                        binding = new DualButtonBinding((ConstraintLayout) view, cancelButton, okButton, editText, inputLayout);

                        binding.cancelButton.setOnClickListener(new PlateDialogCancelListener(this));
                        binding.okButton.setOnClickListener(new PlateDialogSaveListener(this));
                        if (initialText != null) {
                            // The text is set before the watcher is added, so this text does not
                            // trigger onTextChanged.
                            binding.inputText.setText(initialText);
                        }
                        binding.inputText.addTextChangedListener(this);

                        return binding.rootLayout;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must run before the dialog's content is set, which is why it is done here and not in
        // onCreateView.
        dialog.getWindow().requestFeature(STYLE_NO_TITLE);
        // Opens the soft keyboard as soon as the dialog appears, so typing can start at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field disables OK, which keeps an empty string from being saved as the plate or
        // VIN.
        binding.okButton.setEnabled(!s.toString().isEmpty());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Has no methods. The save listener casts any instance to PlateDialogCallback to reach the
     * fragment.
     */
    public interface Listener {

    }
}
