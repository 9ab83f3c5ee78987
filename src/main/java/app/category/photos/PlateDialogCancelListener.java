/*
 * Cancel button of the plate edit dialog; it closes the dialog and leaves the vehicle case
 * unchanged.
 */
package app.category.photos;

import android.view.View;

public final class PlateDialogCancelListener implements View.OnClickListener {
    public final PlateEditDialog dialog;

    public PlateDialogCancelListener(PlateEditDialog plateEditDialog) {
        this.dialog = plateEditDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
