/*
 * Keeps a process-wide list of SessionListener objects and, on clearSession, calls each one's
 * onSessionCleared in insertion order.
 */
package app.core;

import app.mobile.core.session.SessionEvents;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners that are told when the session is cleared. Thread-safe: listeners may be
 * added or removed while clearSession runs.
 */
public final class SessionManager {

    public static final Collection<SessionEvents.SessionListener> listeners =
            new CopyOnWriteArrayList<>();

    private SessionManager() {
    }

    /**
     * Tells every registered listener that the session was cleared.
     */
    public static void clearSession() {
        // The copy-on-write list iterates a snapshot, so listeners removed during the loop are
        // still called this time.
        for (SessionEvents.SessionListener listener : listeners) {
            listener.onSessionCleared();
        }
    }
}
