/*
 * Wraps the edit, put and apply sequence for storing one string, so callers cannot forget to
 * apply.
 */
package util;

import android.content.SharedPreferences;

/**
 * Small helpers for SharedPreferences.
 */
public final class PrefsUtils {

    private PrefsUtils() {
    }

    /**
     * Stores value under key; apply updates the in-memory value at once and writes to disk later.
     */
    public static void putString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
