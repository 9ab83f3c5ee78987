package app.login.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.daldator.rtvo.R;
import com.daldator.rtvo.ui.start.LoginActivity;

/**
 * Opens the open-source licenses menu from the login screen.
 */
public final class AcknowledgmentsClickListener implements View.OnClickListener {

    public final LoginActivity loginActivity;

    @Override
    public final void onClick(View view) {
        Context context = loginActivity;
        // The title is a static field, so it is set before the activity is started.
        OssLicensesMenuActivity.setActivityTitle(context.getString(R.string.text_acknowledgments));
        Intent intent = new Intent(context, OssLicensesMenuActivity.class);
        context.startActivity(intent);
    }

    public AcknowledgmentsClickListener(LoginActivity loginActivity) {
        super();
        this.loginActivity = loginActivity;
    }
}
