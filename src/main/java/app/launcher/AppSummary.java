/*
 * An immutable projection of an App row without icon bytes, version or dates, keeping identity,
 * label, flags, colour, usage, rank and categories.
 */
package app.launcher;

/**
 * One App row without its icon.
 */
public final class AppSummary {
    public final int id;
    public final String packageName;
    public final String className;
    /**
     * The user's serial number as stored in the App row.
     */
    public final long user;
    public final int flags;
    public final int iconColor;
    public final String label;
    /**
     * The label's sort key.
     */
    public final String normalizedLabel;
    public final int usage;
    /**
     * Rank and usage as stored; AppEntityLoader never changes either when it refreshes a row.
     */
    public final int rank;
    public final long categories;

    public AppSummary(int id, String packageName, String className, long user, int flags, int iconColor, String label, String normalizedLabel, int usage, int rank, long categories) {
        this.id = id;
        this.packageName = packageName;
        this.className = className;
        this.user = user;
        this.flags = flags;
        this.iconColor = iconColor;
        this.label = label;
        this.normalizedLabel = normalizedLabel;
        this.usage = usage;
        this.rank = rank;
        this.categories = categories;
    }
}
