/*
 * Wraps the preferences so that each setting is a typed value under its own key. Only the minimum
 * session duration is held, and it can only be written.
 */
package app.launcher;

import android.content.SharedPreferences;

/** The measurement settings kept in preferences between runs. */
public final class PersistedConfig {
    public final LongValue minimumSessionDuration;

    public PersistedConfig(SharedPreferences prefs) {
        this.minimumSessionDuration = new LongValue(prefs, "minimum_session_duration");
    }

    /** One long setting under its preference key. */
    public static final class LongValue {
        private final SharedPreferences prefs;
        private final String key;

        LongValue(SharedPreferences prefs, String key) {
            this.prefs = prefs;
            this.key = key;
        }

        public void set(long value) {
            // apply writes in the background without blocking. A read straight afterwards sees the
            // new value in memory, but the disk write may still be pending.
            prefs.edit().putLong(key, value).apply();
        }
    }
}
