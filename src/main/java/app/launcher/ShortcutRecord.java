/*
 * Carries the identifying columns of one Shortcut row, which cannot change once built, and checks
 * the disabled bit.
 */
package app.launcher;

/**
 * The key columns of one Shortcut row.
 */
public final class ShortcutRecord {
    public final int id;
    public final String shortcutId;
    public final long timeStamp;
    public final String packageName;
    public final long user;
    public final int flags;

    public ShortcutRecord(int id, String shortcutId, long timeStamp, String packageName, long user, int flags) {
        this.id = id;
        this.shortcutId = shortcutId;
        this.timeStamp = timeStamp;
        this.packageName = packageName;
        this.user = user;
        this.flags = flags;
    }

    /** Shown on the home screen: the disabled bit (8) unset, as LaunchHandle.isVisible. */
    public boolean isVisible() {
        // Example: flags 9 has bit 8 set, so the row is hidden, while flags 1 is visible.
        return (flags & 8) == 0;
    }
}
