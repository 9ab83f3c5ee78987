/*
 * Displays a message with a single button, both texts passed as strings through the fragment
 * arguments. newInstance stores them, and onCreateView reads them back, inflates the alert layout,
 * binds the button and text view, and wires the button to a DismissClickListener that closes the
 * dialog. onCreateDialog removes the title and makes the dialog non-cancelable, so that button is
 * the only way out.
 */
package app.ui.dialog;

import androidx.fragment.app.DialogFragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.ui.binding.ButtonTextBinding;

import com.daldator.rtvo.ui.views.TypefaceTextView;

/**
 * Class extending {@link DialogFragment} used to display a Dialog
 */

public class MessageDialogFragment extends DialogFragment {

    /** field binding*/
    public ButtonTextBinding binding;

    /** field button and message texts*/
    public String buttonText, messageButtonText;

    public MessageDialogFragment() {
        //Empty constructor
    }

    /**
     * Keeping the texts in the Bundle rather than in fields lets them survive when the system
     * recreates the fragment through the empty constructor.
     */
    public static MessageDialogFragment newInstance(String buttonText, String messageButtonText) {
        MessageDialogFragment dialogFragment;
        dialogFragment = new MessageDialogFragment();
        Bundle b = new Bundle();
        b.putString("button_text", buttonText);
        b.putString("message_button_text", messageButtonText);
        dialogFragment.setArguments(b);
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        //noinspection ConstantConditions
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        Bundle args = getArguments();
        // getArguments must be non-null, as newInstance ensures; a missing key or a stored null
        // text becomes an empty string.
        buttonText = args.getString("button_text", "");
        messageButtonText = args.getString("message_button_text", "");
        View view = inflater.inflate(com.daldator.rtvo.R.layout.alert_dialog_layout, null, false);
        // Resolves the views of the layout, failing on the first missing one
        int missingId = com.daldator.rtvo.R.id.bt_ok;
        Button button = view.findViewById(com.daldator.rtvo.R.id.bt_ok);
        if (button != null) {
            missingId = com.daldator.rtvo.R.id.textView;
            TypefaceTextView textView = view.findViewById(com.daldator.rtvo.R.id.textView);
            if (textView != null) {
                binding = new ButtonTextBinding((RelativeLayout) view, button, textView);
                binding.okButton.setText(buttonText);
                binding.messageText.setText(messageButtonText);

                binding.okButton.setOnClickListener(new DismissClickListener(this));

                return binding.rootLayout;
            }
        }
        // missingId holds the last ID looked up, so if bt_ok is found but textView is not, the
        // exception names textView.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
