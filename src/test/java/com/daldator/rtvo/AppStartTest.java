/*
 * Launches the app through AppRunner in two states. With nothing stored, it must land on
 * LoginActivity, and that activity's web view must already have loaded its authorizationUrl. After
 * storeUser writes a session, it must land on MainActivity with the case creation form as its
 * current fragment and the navigation header filled from the stored names.
 */
package com.daldator.rtvo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import casecreation.ui.CaseCreationFragment;

import com.daldator.rtvo.ui.main.MainActivity;
import com.daldator.rtvo.ui.start.LoginActivity;

import org.junit.Test;

/** The app starts from its launcher to the sign-in screen, or to the main screen. */
public class AppStartTest extends AppTestCase {

    @Test
    public void freshStartReachesSignIn() {
        Activity screen = AppRunner.launch();

        assertTrue(screen instanceof LoginActivity);
        LoginActivity login = (LoginActivity) screen;
        // The URL held by the activity and the one the web view loaded must be equal, so the page
        // request is made during launch.
        assertEquals(login.authorizationUrl, shadowOf(login.binding.webView).getLastLoadedUrl());
    }

    @Test
    public void storedSessionStaysOnMainScreen() {
        // The current time as login time keeps the session recent, and the two names are what the
        // header views must show.
        storeUser(System.currentTimeMillis(), "jdoe", "Jane Doe");

        Activity screen = AppRunner.launch();

        assertTrue(screen instanceof MainActivity);
        MainActivity main = (MainActivity) screen;
        // A signed-in start opens straight on the case creation form.
        assertTrue(main.currentFragment instanceof CaseCreationFragment);
        View header = main.navigationView.getHeaderView(0);
        assertEquals("jdoe", ((TextView) header.findViewById(R.id.tv_account)).getText().toString());
        assertEquals("Jane Doe", ((TextView) header.findViewById(R.id.tv_user_name)).getText().toString());
    }
}
