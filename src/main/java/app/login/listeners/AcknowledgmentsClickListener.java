/*
 * Opens the open-source licenses screen from the login activity when its view is clicked, first
 * setting that screen's title from a string resource.
 */
package app.login.listeners;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.daldator.rtvo.R;
import com.daldator.rtvo.ui.start.LoginActivity;

public final class AcknowledgmentsClickListener implements View.OnClickListener {

    public final LoginActivity loginActivity;

    @Override
    public final void onClick(View view) {
        // The title is set through a static call on the licenses activity class, so it must happen
        // before the intent below starts that activity.
        OssLicensesMenuActivity.setActivityTitle(loginActivity.getString(R.string.text_acknowledgments));
        Intent intent = new Intent(loginActivity, OssLicensesMenuActivity.class);
        loginActivity.startActivity(intent);
    }

    public AcknowledgmentsClickListener(LoginActivity loginActivity) {
        super();
        this.loginActivity = loginActivity;
    }
}
