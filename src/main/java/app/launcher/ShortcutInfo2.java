/*
 * Holds one Shortcut table row as mutable public fields. The constructor fills every column except
 * icon, iconNotBadged and iconColor, which stay null, null and 0 until they are set directly.
 * getKey joins three of the columns into the shortcut's text key.
 */
package app.launcher;

/**
 * A row of the Shortcut table: a pinned or dynamic shortcut, or a widget-like entry (by type).
 */
public final class ShortcutInfo2 {
    public byte[] icon;
    public byte[] iconNotBadged;
    public int iconColor;
    public int id;
    public String packageName;
    public String className;
    public long user;
    public String shortcutId;
    public String launchIntents;
    public String categories;
    public String label;
    public String originalLabel;
    public String normalizedLabel;
    public int flags;
    public byte[] originalIcon;
    public int originalIconColor;
    public long timeStamp;
    public int type;
    public int fallbackAppId;
    public int appId;
    public int usage;
    public String iconRes;
    public String longLabel;
    public int rank;

    public ShortcutInfo2(int id, String packageName, String className, long user, String shortcutId, String launchIntents, String categories, String label, String originalLabel, String normalizedLabel, int flags, byte[] originalIcon, int originalIconColor, long timeStamp, int type, int fallbackAppId, int appId, int usage, String iconRes, String longLabel, int rank) {
        this.id = id;
        this.packageName = packageName;
        this.className = className;
        this.user = user;
        this.shortcutId = shortcutId;
        this.launchIntents = launchIntents;
        this.categories = categories;
        this.label = label;
        this.originalLabel = originalLabel;
        this.normalizedLabel = normalizedLabel;
        this.flags = flags;
        this.originalIcon = originalIcon;
        this.originalIconColor = originalIconColor;
        this.timeStamp = timeStamp;
        this.type = type;
        this.fallbackAppId = fallbackAppId;
        this.appId = appId;
        this.usage = usage;
        this.iconRes = iconRes;
        this.longLabel = longLabel;
        this.rank = rank;
    }

    /** The key of the shortcut this row stores, as LaunchHandle.key() gives it. */
    public String getKey() {
        // Example: package "com.a", shortcut id "s1" and user 0 give "com.a/s1/0". A null
        // packageName or shortcutId is written as "null".
        return packageName + "/" + shortcutId + "/" + user;
    }
}
