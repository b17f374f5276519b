package app.launcher;

import android.content.SharedPreferences;

/** The launcher's own settings the items read: the icon key the items of folders share. */
public final class LauncherSettings {
    public final SharedPreferences preferences;
    public final IconKey defaultIcon = new IconKey("default_icon");

    public LauncherSettings(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
