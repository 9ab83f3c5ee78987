/*
 * Builds a plain-text support email and starts a send intent when some app can handle it.
 * Otherwise it shows a toast. The body is filled with the app name, version and device details for
 * the support team.
 */
package app.ui.info;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.daldator.rtvo.R;

public final class SupportMailClickListener implements View.OnClickListener {
    public final InformationFragment fragment;

    public SupportMailClickListener(InformationFragment informationFragment) {
        this.fragment = informationFragment;
    }

    @Override
    public final void onClick(View view) {
        String release = Build.VERSION.RELEASE;
        String model = Build.MODEL;
        // The format arguments are, in order: app name, the version text "1.2.0", the Android
        // release and the device model. They fill the placeholders of the support_mail_body format
        // string in that order.
        String body = String.format(fragment.getActivity().getResources().getString(R.string.support_mail_body), fragment.getActivity().getResources().getString(R.string.app_full_name), "1.2.0", release, model);
        String emailAddress = fragment.getActivity().getResources().getString(R.string.support_mail);
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        // EXTRA_EMAIL expects an array of addresses, even when there is only one.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        // Started only when some app can send it, as the privacy link does.
        if (emailIntent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            fragment.startActivity(emailIntent);
            return;
        }
        Toast.makeText(fragment.getActivity(), "No application available to handle this action", Toast.LENGTH_SHORT).show();
    }
}
