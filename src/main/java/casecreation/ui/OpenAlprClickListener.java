/*
 * Click handler of the case creation screen that starts a picture capture into a fixed temp file
 * when a network is available, or shows the not-online message otherwise.
 */
package casecreation.ui;

import android.view.View;

import app.util.ViewUtils;
import com.daldator.rtvo.R;

import java.io.File;

public final class OpenAlprClickListener implements View.OnClickListener {
    public final CaseCreationFragment fragment;

    public OpenAlprClickListener(CaseCreationFragment caseCreationFragment) {
        fragment = caseCreationFragment;
    }

    @Override
    public final void onClick(View view) {
        // Recognition needs the network, so when offline no picture is taken and only a message is
        // shown.
        if (ViewUtils.isNetworkAvailable(fragment.requireContext())) {
            // Every capture reuses the same file name in the temp directory, overwriting the
            // previous picture.
            File tmpFile2 = new File(ViewUtils.getTempDirectory(), "tmpFile");
            // The capture result arrives through pictureCapture, not here; getTempDirectory has
            // already created the folder.
            fragment.pictureCapture.capturePicture(tmpFile2);
            return;
        }
        fragment.showMessageRes(R.string.not_internet_plate_reco);
    }
}
