package app.category.photos;

import android.view.View;

import com.daldator.rtvo.R;

import app.util.ViewUtils;

import java.io.File;

/**
 * Requires network. It passes a file named "tmpFile" in the temp directory to
 * plateRecognitionCapture; otherwise it shows a message.
 */
public final class PlateRecognitionClickListener implements View.OnClickListener {
    public final CategoryListFragment fragment;

    @Override
    public final void onClick(View view) {
        if (ViewUtils.isNetworkAvailable(fragment.requireContext())) {
            File tmpFile = new File(ViewUtils.getTempDirectory(), "tmpFile");
            fragment.plateRecognitionCapture.capturePicture(tmpFile);
	} else {
            fragment.showMessageRes(R.string.not_internet_plate_reco);
        }
    }

    public PlateRecognitionClickListener(CategoryListFragment fragment) {
        this.fragment = fragment;
    }
}
