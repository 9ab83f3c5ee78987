package casecreation.ui;

import android.view.View;
import android.widget.RadioGroup;

import com.daldator.rtvo.R;

public final class PlateVinToggleListener implements RadioGroup.OnCheckedChangeListener {
    public final CaseCreationFragment fragment;

    public PlateVinToggleListener(CaseCreationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        View checkedView = fragment.binding.plateVinRadioGroup.findViewById(checkedId);
        int newIndex = fragment.binding.plateVinRadioGroup.indexOfChild(checkedView);
        // The index is the checked view's position in plateVinRadioGroup. 0 selects plate entry and
        // shows plateRecoButton, the plate recognition button. 1 selects VIN and hides it, so
        // recognition is only offered for plates. Any other index changes nothing.
        switch(newIndex) {
            case 0:
                fragment.binding.plateVinInput.setHint(fragment.getString(R.string.registration_plate_number_text_field));
                fragment.binding.plateRecoButton.setVisibility(View.VISIBLE);
                return;
            case 1:
                fragment.binding.plateVinInput.setHint(fragment.getString(R.string.registration_vin_number_text_field));
                fragment.binding.plateRecoButton.setVisibility(View.GONE);
                return;
        }
    }
}
