/*
 * Groups session callbacks under a class that cannot be instantiated; it holds only the
 * SessionListener interface.
 */
package app.mobile.core.session;

/**
 * Callbacks about the user session.
 */
public final class SessionEvents {

    private SessionEvents() {
    }

    /**
     * Told when the session is cleared, see app.core.SessionManager.clearSession().
     */
    public interface SessionListener {
        void onSessionCleared();
    }
}
