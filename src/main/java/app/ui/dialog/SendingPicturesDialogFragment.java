/*
 * Shows a progress dialog with a progress bar and a text view, on a window with no title and a
 * transparent background, which cannot be cancelled. It is built like the loading dialog, except
 * that onCreateView binds the two views into a ProgressBinding and fails with the ID of the first
 * one missing. Its show also reports a failed transaction to Crashes.trackError instead of
 * dropping it silently.
 */
package app.ui.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.binding.ProgressBinding;

import com.microsoft.appcenter.crashes.Crashes;

public class SendingPicturesDialogFragment extends DialogFragment {

    /** Field binding*/
    public ProgressBinding binding;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), getTheme());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent background leaves only the inflated layout visible, with no dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    /**
     * Same as the loading dialog, except the IllegalStateException is also handed to
     * Crashes.trackError before being dropped.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the dialog through a transaction, reporting an IllegalStateException
        try {
            super.show(manager, tag);

        }
        catch (IllegalStateException e) {
            // The error is recorded and then swallowed, so the caller carries on as if the dialog
            // were shown, even though it may not be on screen.
            Crashes.trackError(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.daldator.rtvo.R.layout.sending_pictures_dialog, null, false);
        // Resolves the views of the layout, failing on the first missing one
        int missingId = com.daldator.rtvo.R.id.progress_bar;
        ProgressBar progressBar = view.findViewById(com.daldator.rtvo.R.id.progress_bar);
        if (progressBar != null) {
            missingId = com.daldator.rtvo.R.id.progress_text;
            TextView progressText = view.findViewById(com.daldator.rtvo.R.id.progress_text);
            if (progressText != null) {
                binding = new ProgressBinding((RelativeLayout) view, progressBar, progressText);
                // Back presses and outside touches are ignored, so only code can dismiss this
                // dialog.
                setCancelable(false);
                return binding.rootLayout;
            }
        }
        // missingId starts at progress_bar and moves to progress_text once the bar is found, so
        // the message names the view that actually failed.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
