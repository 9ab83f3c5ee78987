package app.login.listeners;

import android.webkit.ValueCallback;

/**
 * Shared callback for clearing cookies; the boolean outcome is read and then ignored.
 */
public final class CookieRemovalCallback implements ValueCallback {

    @Override
    public final void onReceiveValue(Object value) {
        // The result of clearing the cookies is not used.
    }

    public static final CookieRemovalCallback instance = new CookieRemovalCallback();

    public CookieRemovalCallback() {
        super();
    }
}
