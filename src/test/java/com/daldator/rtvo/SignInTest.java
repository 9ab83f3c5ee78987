/*
 * Tests the sign-in screen, a web view loading an authorization URL with a PKCE challenge, and
 * what follows its redirects. AppRunner.browse hands a URL to the web view. A code leads to a
 * token request, stored tokens and the main screen, while errors reload the authorization page
 * with a message. setNetwork plays the system's connectivity broadcast, so the offline view and
 * the case screen's network flag can be checked.
 */
package com.daldator.rtvo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import app.category.photos.CategoryListFragment;
import app.core.SessionManager;
import app.preferences.AppPreferences;

import com.daldator.rtvo.ui.main.MainActivity;
import com.daldator.rtvo.ui.start.LoginActivity;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

/** Signing in, its refusals, the licences, and network changes. */
public class SignInTest extends AppTestCase {

    @Test
    public void signInStoresTheSessionAndOpensTheMainScreen() throws Exception {
        LoginActivity login = (LoginActivity) AppRunner.launch();

        // Following the URL the web view last loaded carries the sign-in through the test sign-in
        // server to the main screen.
        AppRunner.browse(login.binding.webView, shadowOf(login.binding.webView).getLastLoadedUrl());
        AppRunner.waitForScreen(login, MainActivity.class);
        // the closed sign-in screen is no longer told of session events
        assertFalse(SessionManager.listeners.contains(login.sessionClearListener));

        SharedPreferences session = AppPreferences.instance.store.sessionPrefs;
        assertTrue(servers.signIn.isAccessToken(session.getString("token", null)));
        assertNotNull(session.getString("refresh_token", null));
        assertEquals("jdoe", session.getString("username", null));
        assertEquals("Jane Doe", AppPreferences.instance.store.userPrefs.getString("user_display_name", null));
        // The login time is set at sign-in, within a minute of now, and the 30-day session limit
        // counts from it.
        assertTrue(System.currentTimeMillis() - session.getLong("logindatetime", 0) < 60_000);
    }

    @Test
    public void theChallengeSentIsTheS256OfTheVerifierKept() throws Exception {
        LoginActivity login = (LoginActivity) AppRunner.launch();

        String challenge = Uri.parse(login.authorizationUrl).getQueryParameter("code_challenge");
        // The challenge must be the unpadded URL-safe Base64 of the SHA-256 of the kept verifier,
        // with the verifier taken as ASCII bytes.
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest(login.pkceChallenge.codeVerifier.getBytes(StandardCharsets.US_ASCII));
        assertEquals(Base64.getUrlEncoder().withoutPadding().encodeToString(digest), challenge);
        assertEquals("S256", Uri.parse(login.authorizationUrl).getQueryParameter("code_challenge_method"));
    }

    @Test
    public void deniedOrRejectedSignInReloadsThePageWithAMessage() throws Exception {
        LoginActivity login = (LoginActivity) AppRunner.launch();
        Context context = RuntimeEnvironment.getApplication();

        // The user refuses at the sign-in page.
        AppRunner.browse(login.binding.webView, "https://localhost/?error=access_denied");
        // The authorization page is loaded again so the user can retry.
        assertEquals(login.authorizationUrl, shadowOf(login.binding.webView).getLastLoadedUrl());
        assertTrue(AppRunner.texts(login).contains(context.getString(R.string.access_denied)));

        // A code the sign-in server never gave out is refused at the token request.
        AppRunner.browse(login.binding.webView, "https://localhost/?code=forged");
        AppRunner.waitFor("the refusal", () -> AppRunner.texts(login).contains(context.getString(R.string.error_login_rejected)));
        assertEquals(login.authorizationUrl, shadowOf(login.binding.webView).getLastLoadedUrl());
        // No new screen was started, so the sign-in screen stays in front after the refusal.
        assertTrue(login == AppRunner.follow(login));
    }

    @Test
    public void offlineShowsTheOfflineViewAndTheReturningNetworkReloadsThePage() {
        LoginActivity login = (LoginActivity) AppRunner.launch();
        // A blank page is loaded first, so that the reload on reconnect shows up as the
        // authorization URL being loaded again.
        login.binding.webView.loadUrl("about:blank");

        setNetwork(false);
        // Offline swaps the web view for the offline container.
        assertEquals(View.VISIBLE, login.binding.containerLayout.getVisibility());
        assertEquals(View.GONE, login.binding.webView.getVisibility());

        setNetwork(true);
        assertEquals(login.authorizationUrl, shadowOf(login.binding.webView).getLastLoadedUrl());
    }

    @Test
    public void theLicencesTextOpensTheLicencesScreen() {
        LoginActivity login = (LoginActivity) AppRunner.launch();

        login.binding.licensesText.performClick();
        Activity screen = AppRunner.follow(login);

        assertTrue(screen instanceof OssLicensesMenuActivity);
        assertTrue(AppRunner.texts(screen).contains(screen.getString(R.string.text_acknowledgments)));
        // The licences screen's title is the acknowledgments text as well.
        assertEquals(screen.getString(R.string.text_acknowledgments), screen.getTitle().toString());
    }

    @Test
    public void theMainScreenTellsTheCaseScreenOfNetworkChanges() throws Exception {
        CategoryListFragment list = CategoryListTest.openCase(this, "AB-123-CD");
        Activity main = list.requireActivity();

        setNetwork(false);
        // The flag flips as soon as the broadcast is handled; the message may come later, so it is
        // polled.
        assertFalse(list.networkAvailable);
        AppRunner.waitFor("the message", () -> AppRunner.texts(main).contains(main.getString(R.string.no_internet_connection)));

        setNetwork(true);
        assertTrue(list.networkAvailable);
    }

    /** Plays the system's part in a connectivity change: the new state and its broadcast. */
    static void setNetwork(boolean connected) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The detailed and plain states are picked from the same flag, so the two never disagree.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        // Sent on the application context, so every receiver the app registered hears it, and idle
        // delivers it before returning.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRunner.idle();
    }
}
