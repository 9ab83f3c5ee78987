/*
 * Opens the privacy policy URL in any app that can view it, or shows a short toast when no such
 * app exists.
 */
package app.ui.info;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final InformationFragment fragment;
    public final String url;

    public PrivacyPolicyClickListener(InformationFragment informationFragment, String url) {
        this.fragment = informationFragment;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Checking resolveActivity first avoids an ActivityNotFoundException on a device with no
        // browser.
        if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            fragment.startActivity(intent);
            return;
        }
        Toast.makeText(fragment.getActivity(), "No application available to handle this action", Toast.LENGTH_SHORT).show();
    }
}
