package app.launcher;

import android.content.SharedPreferences;

/** The launcher's own settings the items read: the icon key the items of folders share. */
public final class LauncherSettings {
    public final SharedPreferences preferences;
    public final IconKey defaultIcon = new IconKey("default_icon");

    public LauncherSettings(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** The settings as they stand now. */
    public Values current() {
        return new Values(preferences);
    }

    /** One reading of the settings. */
    public static final class Values {
        /** The search integration's shortcuts listed with an app's own (on unless turned off). */
        public final boolean sesameShortcuts;

        Values(SharedPreferences preferences) {
            sesameShortcuts = preferences.getBoolean("dralalio.launcher.key.SESAME_SHORTCUTS", true);
        }
    }

    /** The usage count the usage tracker last stored as high usage: apps launched more often count as often used. */
    public int getUsageThreshold() {
        return preferences.getInt("dralalio.launcher.key.HIGH_USAGE_COUNT_v2", 0);
    }
}
