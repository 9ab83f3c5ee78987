package com.daldator.rtvo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;

import app.preferences.AppPreferences;

import com.daldator.rtvo.ui.main.MainActivity;
import com.daldator.rtvo.ui.start.LoginActivity;

import org.junit.Test;

/** Job 3: signing in through the authorization page, the code exchange and the stored session. */
public class SignInTest extends AppTestCase {

    @Test
    public void signInStoresTheSessionAndOpensTheMainScreen() throws Exception {
        LoginActivity login = (LoginActivity) AppRunner.launch();
        String page = shadowOf(login.binding.webView).getLastLoadedUrl();

        AppRunner.browse(login.binding.webView, page);
        Activity screen = AppRunner.waitForNext(login);

        assertTrue(screen instanceof MainActivity);
        SharedPreferences session = AppPreferences.instance.store.sessionPrefs;
        assertTrue(servers.signIn.isAccessToken(session.getString("token", null)));
        assertNotNull(session.getString("refresh_token", null));
        assertEquals("jdoe", session.getString("username", null));
        assertEquals("Jane Doe", AppPreferences.instance.store.userPrefs.getString("user_display_name", null));
        assertTrue(System.currentTimeMillis() - session.getLong("logindatetime", 0) < 60_000);
    }
}
