/*
 * Tests session lifetime and token handling. The login time is kept in session preferences under
 * logindatetime. Once 30 days have passed, or the time is missing, the app posts a ClearEvent that
 * Recorder captures from the default EventBus. The vehicle client must refresh a rejected access
 * token only once for two concurrent calls, retry both, and fall back to sign-in when the refresh
 * is refused. Logout is checked for both dialog answers.
 */
package com.daldator.rtvo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.core.view.GravityCompat;

import app.data.client.DataClient;
import app.data.event.ClearEvent;
import app.data.event.PictureCountEvent;
import app.preferences.AppPreferences;
import app.ui.dialog.YesNoDialogFragment;

import com.daldator.rtvo.application.App;
import com.daldator.rtvo.ui.main.MainActivity;
import com.daldator.rtvo.ui.start.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Session expiry, logout, and the vehicle service's token refresh. */
public class SessionTest extends AppTestCase {

    /**
     * A long constant, so that 31 * DAY, 2,678,400,000, is computed in long and does not overflow
     * int.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /** Records the events the app posts. */
    public static class Recorder {
        /**
         * Copy-on-write, so events added from background posting threads are safe to read from the
         * test thread.
         */
        public final List<Object> events = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(ClearEvent event) {
            events.add(event);
        }

        @Subscribe
        public void on(PictureCountEvent event) {
            events.add(event);
        }
    }

    private Recorder record() {
        Recorder recorder = new Recorder();
        // EventBus accepts the registration because Recorder declares @Subscribe methods; a class
        // without any would make register throw.
        EventBus.getDefault().register(recorder);
        return recorder;
    }

    private String storedRefreshToken() {
        return AppPreferences.instance.store.sessionPrefs.getString("refresh_token", "");
    }

    @Test
    public void aSessionOlderThanThirtyDaysIsRevokedAndSignInShown() throws Exception {
        Map<String, Object> tokens = storeIssuedSession();
        AppPreferences.instance.store.sessionPrefs.edit()
                .putLong("logindatetime", System.currentTimeMillis() - 31 * DAY).apply();

        AppRunner.waitForScreen(AppRunner.launch(), LoginActivity.class);

        // The stale session's refresh token is revoked at the sign-in server, not merely dropped
        // locally.
        assertTrue(servers.signIn.isRevoked((String) tokens.get("refresh_token")));
        // No refresh token is left in the session preferences after the forced sign-out.
        assertEquals("", storedRefreshToken());
    }

    @Test
    public void theSessionEndsExactlyThirtyDaysAfterTheLogin() {
        App app = (App) RuntimeEnvironment.getApplication();
        Recorder recorder = record();
        long now = System.currentTimeMillis();

        // One minute short of 30 days: the session is still valid, so no event is posted.
        AppPreferences.instance.store.sessionPrefs.edit().putLong("logindatetime", now - 30 * DAY + 60_000).apply();
        app.onBecameForeground();
        assertEquals(0, recorder.events.size());

        // Exactly 30 days: the boundary already counts as expired, giving one ClearEvent.
        AppPreferences.instance.store.sessionPrefs.edit().putLong("logindatetime", now - 30 * DAY).apply();
        app.onBecameForeground();
        assertEquals(1, recorder.events.size());

        // A missing login time also ends the session, giving the second event.
        AppPreferences.instance.store.sessionPrefs.edit().remove("logindatetime").apply();
        app.onBecameForeground();
        assertEquals(2, recorder.events.size());
    }

    @Test
    public void logoutAsksThenRevokesOnYesAndStaysOnNo() throws Exception {
        Map<String, Object> tokens = storeIssuedSession();
        MainActivity main = (MainActivity) AppRunner.launch();
        main.drawerLayout.openDrawer(GravityCompat.START);

        main.navigationView.getHeaderView(0).findViewById(R.id.logout_button).performClick();
        AppRunner.idle();
        YesNoDialogFragment dialog = (YesNoDialogFragment) main.getSupportFragmentManager().findFragmentByTag("logout_fragment");
        // The left button declines: the dialog and drawer close, and no new screen starts.
        dialog.binding.leftButton.performClick();
        // Advances the main looper clock by 300 ms so that delayed work posted while closing runs
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(dialog.isAdded());
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertTrue(main == AppRunner.follow(main));

        main.navigationView.getHeaderView(0).findViewById(R.id.logout_button).performClick();
        AppRunner.idle();
        // The right button confirms; this revokes the refresh token and returns to sign-in.
        main.logoutFragment.binding.rightButton.performClick();
        AppRunner.waitForScreen(main, LoginActivity.class);

        assertTrue(servers.signIn.isRevoked((String) tokens.get("refresh_token")));
    }

    @Test
    public void aRejectedTokenIsRefreshedOnceForConcurrentCallsAndTheCallsRetried() throws Exception {
        storeIssuedSession();
        // Overwriting the access token makes the vehicle service reject the calls that follow.
        AppPreferences.instance.store.sessionPrefs.edit().putString("token", "expired-token").apply();
        Recorder recorder = record();
        int refreshes = servers.signIn.refreshCount;

        // Two calls are made before either answers, so both meet the rejected token and must share
        // a single refresh.
        DataClient.getInstance().checkVehicleByRegistration("AB-123-CD");
        DataClient.getInstance().checkVehicleByRegistration("EF-456-GH");
        AppRunner.waitFor("both answers", () -> recorder.events.size() == 2);

        assertEquals(refreshes + 1, servers.signIn.refreshCount);
        String token = AppPreferences.instance.store.sessionPrefs.getString("token", "");
        assertNotEquals("expired-token", token);
        assertTrue(servers.signIn.isAccessToken(token));
        // The first recorded event is a picture count, not a ClearEvent, so the session survived
        // the refresh.
        assertTrue(recorder.events.get(0) instanceof PictureCountEvent);
    }

    @Test
    public void aRefusedRefreshLogsOutToSignIn() throws Exception {
        // A refresh token the server never issued makes the refresh fail, which must clear the
        // session and show sign-in.
        storeSession(System.currentTimeMillis(), "expired-token", "never-issued-refresh-token");
        Activity main = AppRunner.launch();

        DataClient.getInstance().checkVehicleByRegistration("AB-123-CD");
        AppRunner.waitForScreen(main, LoginActivity.class);

        assertEquals("", storedRefreshToken());
    }
}
