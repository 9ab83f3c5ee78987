/*
 * Shows a loading dialog that cannot be cancelled and has no title, on a transparent window, with
 * the inflated loading layout wrapped in a RootLayoutBinding as its content. onCreateDialog builds
 * the bare window, onCreateView supplies the layout, and show adds the fragment while swallowing
 * any IllegalStateException the fragment transaction raises.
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
import android.widget.RelativeLayout;

import app.ui.binding.RootLayoutBinding;

import java.util.Objects;

/**
 * Class extending {@link DialogFragment} used to display a loading layout
 */
public class LoadingDialogFragment extends DialogFragment {

    /** Field binding*/
    public RootLayoutBinding binding;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), getTheme());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clearing the window background means only the layout draws, so no default dialog frame
        // appears around it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the dialog through a transaction, ignoring an IllegalStateException
        try {
            super.show(manager, tag);

        }
        catch (IllegalStateException e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.daldator.rtvo.R.layout.loading_dialog_layout, null, false);
        Objects.requireNonNull(view, "rootView");
        binding = new RootLayoutBinding((RelativeLayout) view);
        // Back presses and outside touches cannot close it; the owner has to dismiss it.
        setCancelable(false);
        return binding.rootLayout;
    }
}
