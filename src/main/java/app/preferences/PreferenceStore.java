/*
 * Opens the app's three private SharedPreferences files once, in the constructor, and exposes them
 * as final fields so every reader shares the same instances.
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's three SharedPreferences files: the sign-in session, the user's name, and the app's
 * own settings.
 */
public class PreferenceStore {

    /** token, refresh_token, username and logindatetime. */
    public final SharedPreferences sessionPrefs;
    /** user_display_name. */
    public final SharedPreferences userPrefs;
    /** email1, email2, email3 and last_picture_path. */
    public final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        // MODE_PRIVATE keeps each file readable only by this app; getSharedPreferences creates the
        // file on first use.
        sessionPrefs = context.getSharedPreferences("rtvo_session", Context.MODE_PRIVATE);
        userPrefs = context.getSharedPreferences("rtvo_user", Context.MODE_PRIVATE);
        preferences = context.getSharedPreferences("rtvo_settings", Context.MODE_PRIVATE);
    }
}
