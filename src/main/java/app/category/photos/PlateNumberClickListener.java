/*
 * When the fragment's online flag is false, opens a PlateEditDialog prefilled with the case's
 * plate number, or with its VIN when the plate number is null, and sets a PlateDialogCallback as
 * its listener. When online is true, the click does nothing.
 */
package app.category.photos;

import android.view.View;

public final class PlateNumberClickListener implements View.OnClickListener {
    public final CategoryListFragment fragment;

    @Override
    public final void onClick(View view) {
        if (!fragment.online) {
            String initialText;
            PlateEditDialog plateEditDialog = new PlateEditDialog();
            if (fragment.vehicleCase.getPlateNumber() != null) {
                initialText = fragment.vehicleCase.getPlateNumber();
            } else {
                initialText = fragment.vehicleCase.getVinNumber();
            }
            plateEditDialog.initialText = initialText;
            PlateDialogCallback plateDialogCallback = new PlateDialogCallback(fragment);
            plateEditDialog.listener = plateDialogCallback;
            plateEditDialog.show(fragment.getParentFragmentManager(), "");
        }
    }

    public PlateNumberClickListener(CategoryListFragment fragment) {
        this.fragment = fragment;
    }
}
