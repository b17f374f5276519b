package app.launcher;

import android.content.pm.ShortcutInfo;

/**
 * One app shortcut as the launcher reads it.
 */
public class LaunchHandle {
    public final ShortcutInfo shortcut;

    public LaunchHandle(ShortcutInfo shortcut) {
        this.shortcut = shortcut;
    }

    /** The short label. */
    public CharSequence getTitle() {
        return shortcut.getShortLabel();
    }

    /** The long label. */
    public CharSequence getDescription() {
        return shortcut.getLongLabel();
    }
}
