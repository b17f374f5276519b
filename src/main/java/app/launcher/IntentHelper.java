/*
 * Static helpers: two names for the same builder start, a concatenation that writes a null first
 * value as "null", and a one-call boolean preference write.
 */
package app.launcher;

import android.content.SharedPreferences;

/**
 * String building as Kotlin's templates compile to, and the one-line preference write.
 */
public final class IntentHelper {
    private IntentHelper() {
    }

    public static StringBuilder newStringBuilder(String start) {
        return ToastHelper.builder(start);
    }

    public static StringBuilder builder(String start) {
        return ToastHelper.builder(start);
    }

    public static String concat(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static String withPrefix(String prefix, String text) {
        return prefix + text;
    }

    /** Stores the value under the key, written in the background. */
    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        // apply changes the in-memory preferences at once and writes to disk in the background, so
        // the value can be read right away but may not be on disk yet if the process dies.
        prefs.edit().putBoolean(key, value).apply();
    }

    /** Whether the home screen scrolls the wallpaper with its pages: it has one page and sets no offsets. */
    public static final boolean offsetEnabled = false;
}
