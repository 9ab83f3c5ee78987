package com.daldator.rtvo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.daldator.rtvo.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The information screen's copyright, support mail and privacy link. */
public class InformationTest extends AppTestCase {

    @Test
    public void informationShowsCopyrightAndOpensMailAndPrivacyPage() throws Exception {
        MainActivity main = NavigationTest.mainScreen(this);
        View screen = NavigationTest.open(main, R.id.nav_information).requireView();
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        assertEquals(main.getString(R.string.information_copyright, year), ((TextView) screen.findViewById(R.id.copyright)).getText().toString());

        // No mail app: a toast, where the host refuses an intent that no app takes.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        View support = screen.findViewById(R.id.support_mail);
        support.performClick();
        assertEquals("No application available to handle this action", ShadowToast.getTextOfLatestToast());

        // A mail app installed: the mail is handed to it.
        install(main, new ComponentName("org.example.mail", "org.example.mail.Compose"), new IntentFilter(Intent.ACTION_SEND, "*/*"));
        support.performClick();
        // The started intent is read back, not run.
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{main.getString(R.string.support_mail)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The body is support_mail_body filled with the app's full name, version 1.2.0, and the
        // device's release and model.
        assertEquals(main.getString(R.string.support_mail_body, main.getString(R.string.app_full_name), "1.2.0",
                Build.VERSION.RELEASE, Build.MODEL), mail.getStringExtra(Intent.EXTRA_TEXT));

        // No browser installed: a toast.
        ShadowToast.reset();
        View privacy = screen.findViewById(R.id.privacy_policy_link);
        privacy.performClick();
        assertEquals("No application available to handle this action", ShadowToast.getTextOfLatestToast());

        // A browser installed: the page opens in it.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("https");
        install(main, new ComponentName("org.example.browser", "org.example.browser.Browser"), filter);
        privacy.performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The intent's data must be the privacy_policy_link string parsed as a Uri.
        assertEquals(Uri.parse(main.getString(R.string.privacy_policy_link)), page.getData());
    }

    /** Installs an app whose activity takes the intents of the filter. */
    static void install(MainActivity main, ComponentName activity, IntentFilter filter) {
        // CATEGORY_DEFAULT is added because implicit intents passed to startActivity resolve only
        // to activities whose filter lists that category.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(activity, filter);
    }
}
