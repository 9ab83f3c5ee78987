/*
 * Asks a yes-or-no question whose three texts are string resource IDs passed through the fragment
 * arguments. newInstance stores the IDs, and onCreateView reads them, inflates the layout, binds
 * both buttons and the message, and attaches listeners that forward clicks to the public listener
 * field. The right button calls onPositiveClick and the left one calls onNegativeClick. The dialog
 * never dismisses itself, so the listener must do it; if the listener is null, a click does
 * nothing and the dialog, being non-cancelable, stays open.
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

import app.ui.binding.ButtonPairBinding;

import com.daldator.rtvo.ui.views.TypefaceTextView;

/**
 * Class extending {@link DialogFragment} used to display a Dialog
 */

public class YesNoDialogFragment extends DialogFragment {

    /** field binding*/
    public ButtonPairBinding binding;

    /**
     * The caller sets this after creation; it is not kept in the arguments, so a fragment the
     * system recreates starts with it null.
     */
    public YesNoListener listener;

    /** field button and message text resources*/
    public int leftButtonText, rightButtonText, messageButtonText;

    public YesNoDialogFragment() {
        //Empty constructor
    }

    /**
     * The ints are resource IDs, which setText(int) resolves later; they survive recreation
     * because they live in the Bundle.
     */
    public static YesNoDialogFragment newInstance(int leftButtonText, int rightButtonText,
                                                  int messageButtonText) {
        YesNoDialogFragment dialogFragment;
        dialogFragment = new YesNoDialogFragment();
        Bundle b = new Bundle();
        b.putInt("left_button_text", leftButtonText);
        b.putInt("right_button_text", rightButtonText);
        b.putInt("message_button_text", messageButtonText);
        dialogFragment.setArguments(b);

        return dialogFragment;
    }

    public interface YesNoListener {
        void onPositiveClick(YesNoDialogFragment dialog);
        void onNegativeClick(YesNoDialogFragment dialog);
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
        // getInt returns 0 for an absent key, and setText(0) cannot resolve a resource, so all
        // three keys must be present, as newInstance ensures.
        leftButtonText = args.getInt("left_button_text");
        rightButtonText = args.getInt("right_button_text");
        messageButtonText = args.getInt("message_button_text");
        View view = inflater.inflate(com.daldator.rtvo.R.layout.yes_no_dialog_layout, null, false);
        // Resolves the views of the layout, failing on the first missing one
        int missingId = com.daldator.rtvo.R.id.bt_left;
        Button leftButton = view.findViewById(com.daldator.rtvo.R.id.bt_left);
        if (leftButton != null) {
            missingId = com.daldator.rtvo.R.id.bt_right;
            Button rightButton = view.findViewById(com.daldator.rtvo.R.id.bt_right);
            if (rightButton != null) {
                missingId = com.daldator.rtvo.R.id.textView;
                TypefaceTextView textView = view.findViewById(com.daldator.rtvo.R.id.textView);
                if (textView != null) {
                    binding = new ButtonPairBinding((RelativeLayout) view, leftButton, rightButton, textView);
                    binding.leftButton.setText(leftButtonText);
                    binding.rightButton.setText(rightButtonText);
                    binding.messageText.setText(messageButtonText);

                    // The right button is the positive action and the left one the negative.
                    binding.rightButton.setOnClickListener(new YesClickListener(this));
                    binding.leftButton.setOnClickListener(new NoClickListener(this));

                    return binding.rootLayout;
                }
            }
        }
        // missingId tracks the view being looked up, first bt_left, then bt_right, then textView,
        // so the exception names the first one that is absent.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
