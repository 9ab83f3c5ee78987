package app.ui.info;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * Opens the privacy policy URL in a viewer app, or shows a toast when none is installed.
 */
public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final InformationFragment fragment;
    public final String url;

    public PrivacyPolicyClickListener(InformationFragment informationFragment, String str) {
        this.fragment = informationFragment;
        this.url = str;
    }

    @Override
    public final void onClick(View view) {
        InformationFragment informationFragment = this.fragment;
        String str = this.url;
        Intent i = new Intent("android.intent.action.VIEW", Uri.parse(str));
        // The activity is started only when some app can handle the URL.
        if (i.resolveActivity(informationFragment.getActivity().getPackageManager()) != null) {
            informationFragment.startActivity(i);
            return;
        }
        informationFragment.getClass().getSimpleName();
        i.getAction();
        Toast.makeText(informationFragment.getActivity(), "No application available to handle this action", 0).show();
    }
}
