package app.ui.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldator.rtvo.R;

import java.util.Calendar;

import app.ui.base.BaseMessageFragment;

public class InformationFragment extends BaseMessageFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.information_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.support_mail).setOnClickListener(new SupportMailClickListener(this));

        Calendar calendar = Calendar.getInstance();
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String copyright = String.format(getString(R.string.information_copyright), year);
        ((TextView) view.findViewById(R.id.copyright)).setText(copyright);

        // The privacy policy URL is read from string resources and passed to the listener when it
        // is built.
        view.findViewById(R.id.privacy_policy_link).setOnClickListener(new PrivacyPolicyClickListener(this, getString(R.string.privacy_policy_link)));
    }
}
