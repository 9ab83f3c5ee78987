/*
 * Save button of the plate edit dialog. It writes the entered text into the fragment's vehicle
 * case, shows it on screen, starts a vehicle lookup by that value and saves the case through the
 * repository. The dialog closes whether or not a listener is set.
 */
package app.category.photos;

import android.view.View;

import app.data.client.DataClient;
import app.data.repository.CaseRepository;

public final class PlateDialogSaveListener implements View.OnClickListener {
    public final PlateEditDialog dialog;

    public PlateDialogSaveListener(PlateEditDialog plateEditDialog) {
        this.dialog = plateEditDialog;
    }

    @Override
    public final void onClick(View view) {
        PlateEditDialog.Listener listener = dialog.listener;
        if (listener != null) {
            String text = dialog.binding.inputText.getText().toString();
            // The dialog's listener must be a PlateDialogCallback, because this cast has no check.
            CategoryListFragment fragment = ((PlateDialogCallback) listener).fragment;
            // The entered text replaces the plate number if the vehicle has one, otherwise the VIN
            if (fragment.vehicleCase.getPlateNumber() != null) {
                fragment.vehicleCase.setPlateNumber(text);
                fragment.binding.plateNumberText.setText(fragment.vehicleCase.getPlateNumber());
                // The lookup uses the value just stored, so it always checks the new input.
                DataClient.getInstance().checkVehicleByRegistration(fragment.vehicleCase.getPlateNumber());
            } else {
                fragment.vehicleCase.setVinNumber(text);
                fragment.binding.plateNumberText.setText(fragment.vehicleCase.getVinNumber());
                DataClient.getInstance().checkVehicleByVin(fragment.vehicleCase.getVinNumber());
            }
            // The case is saved after either branch, so both a plate edit and a VIN edit are
            // persisted.
            new CaseRepository().save(fragment.vehicleCase);
        }
        dialog.dismiss();
    }
}
