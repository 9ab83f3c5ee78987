/*
 * Builds the app's PreferenceStore once and offers a helper for collecting email addresses into a
 * list.
 */
package app.preferences;

import android.content.Context;

import java.util.List;

/**
 * Process-wide holder of the app's preference files, created by App.onCreate.
 */
public class AppPreferences {

    public static AppPreferences instance;

    public final PreferenceStore store;

    public AppPreferences(Context context) {
        // The application context outlives any activity passed in, so the store keeps no screen
        // alive.
        store = new PreferenceStore(context.getApplicationContext());
    }

    /**
     * Adds email to emails unless it is null or empty.
     */
    public void addEmail(List<String> emails, String email) {
        if (email != null && !email.isEmpty()) {
            emails.add(email);
        }
    }
}
