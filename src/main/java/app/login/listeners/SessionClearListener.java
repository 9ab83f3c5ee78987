/*
 * When the session is cleared, drops the login activity's PKCE challenge, so a later code exchange
 * finds no verifier until one is set again.
 */
package app.login.listeners;

import app.mobile.core.session.SessionEvents.SessionListener;

import com.daldator.rtvo.ui.start.LoginActivity;

public final class SessionClearListener implements SessionListener {

    public final LoginActivity loginActivity;

    @Override
    public final void onSessionCleared() {
        loginActivity.pkceChallenge = null;
    }

    public SessionClearListener(LoginActivity loginActivity) {
        super();
        this.loginActivity = loginActivity;
    }
}
