package app.ui.dialog;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;


import app.category.photos.PhotoCaptureListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a checkable list and passes the labels of the checked items on when the positive button is
 * pressed.
 */
public class MultiChoiceDialogFragment extends DialogFragment  {

    public List<String> selectedItems;

    public CharSequence[] items;

    public String title;

    public interface MultiChoiceListener {

    }

    public MultiChoiceListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The selection starts empty every time the dialog is built.
        selectedItems = new ArrayList<>();

        AlertDialog.Builder alert = new AlertDialog.Builder(requireContext());

        alert.setTitle(title);

        alert.setMultiChoiceItems(items, null, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which,
                                boolean isChecked) {
                // Items are tracked by label, so duplicate labels cannot be told apart and remove
                // drops only the first match.
                if (isChecked) {
                    // If the user checked the item, add it to the selected items
                    selectedItems.add(items[which].toString());
                } else if (selectedItems.contains(items[which].toString())) {
                    // Else, if the item is already in the array, remove it
                    selectedItems.remove(items[which].toString());
                }
            }
        });

        // Set the action buttons
        // The listener must be a PhotoCaptureListener. Any other type throws ClassCastException
        // and a null listener throws NullPointerException.
        alert.setPositiveButton(com.daldator.rtvo.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                ((PhotoCaptureListener) listener).fragment.sendEmailWithPictures(selectedItems);
            }
        });
        alert.setNegativeButton(com.daldator.rtvo.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dismiss();
            }
        });

        return alert.create();
    }
}
