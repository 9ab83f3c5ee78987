package app.ui.dialog;

import a.b.c.h_2;
import a.l.b.l;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertController;

import app.category.photos.PhotoCaptureListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a checkable list and passes the labels of the checked items on when the positive button is
 * pressed.
 */
public class MultiChoiceDialogFragment extends l  {

    public List<String> selectedItems;

    public CharSequence[] items;

    public String title;

    public interface MultiChoiceListener {

    }

    public MultiChoiceListener listener;

    @Override
    public Dialog I0(Bundle savedInstanceState) {

        // The selection starts empty every time the dialog is built.
        selectedItems = new ArrayList<>();

        h_2.a_2 alert = new h_2.a_2(j());

        AlertController.b_2 params = alert.a_4;
        params.d = title;

        params.k = items;
        params.r = new DialogInterface.OnMultiChoiceClickListener() {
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
        };
        params.n = null;
        params.o = true;

        // Set the action buttons
        params.f = params.a.getText(com.daldator.rtvo.R.string.ok);
        // The listener must be a PhotoCaptureListener. Any other type throws ClassCastException
        // and a null listener throws NullPointerException.
        params.g = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                ((PhotoCaptureListener) listener).photoFragment.sendEmailWithPictures(selectedItems);
            }
        };
        params.h = params.a.getText(com.daldator.rtvo.R.string.cancel);
        params.i = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                H0(false, false);
            }
        };

        return alert.a();
    }
}
