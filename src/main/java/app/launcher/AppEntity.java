/*
 * A mutable App table row: the constructor takes the stored columns, while icon, label and
 * normalizedLabel stay null until a loader fills them.
 */
package app.launcher;

/**
 * A row of the App table: one launchable activity of one user.
 */
public final class AppEntity {
    public byte[] icon;
    public String label;
    public String normalizedLabel;
    public int id;
    public String packageName;
    public String className;
    /**
     * The user's serial number as AppEntityLoader stores it, not a user handle.
     */
    public long user;
    /**
     * Bit flags; AppEntityLoader rewrites only the system-given bits 0x2, 0x80, 0x200 and 0x400
     * and keeps the rest.
     */
    public int flags;
    public int iconColor;
    public long versionCode;
    public long installDate;
    public long addedToDbDate;
    public long lastUpdatedDate;
    public int usage;
    public int rank;
    public int storeCat;
    /**
     * Bit set of the roles the package fills; 0 when it fills none.
     */
    public long categories;

    public AppEntity(int id, String packageName, String className, long user, int flags, int iconColor, long versionCode, long installDate, long addedToDbDate, long lastUpdatedDate, int usage, int rank, int storeCat, long categories) {
        this.id = id;
        this.packageName = packageName;
        this.className = className;
        this.user = user;
        this.flags = flags;
        this.iconColor = iconColor;
        this.versionCode = versionCode;
        this.installDate = installDate;
        this.addedToDbDate = addedToDbDate;
        this.lastUpdatedDate = lastUpdatedDate;
        this.usage = usage;
        this.rank = rank;
        this.storeCat = storeCat;
        this.categories = categories;
    }
}
