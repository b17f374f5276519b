/*
 * Copies the display values off one AppEntity when built, so later changes to that row do not
 * reach it.
 */
package app.launcher;

/**
 * The values an app item is built from, read off its App table row: package and class, the
 * user's serial, id, label (shown and sorted by), rank, usage, flags and category bits (the roles it fills).
 */
public final class AppInfoRequest {
    public final String user;
    public final long componentKey;
    public final String activityInfo;
    public final int id;
    public final String usageEnabled;
    public final String label;
    public final int position;
    public final int extras;
    public final int extra;
    public final int flags;
    public final long installTime;
    /** The app's category bits (the App row's categories). */
    public final long categories;
    /** The icon's colour (the notification-dots pack draws it). */
    public final int color;

    /**
     * user receives the package name, componentKey the user serial, activityInfo the class name,
     * extras the rank and extra the usage; position is always 0.
     */
    public AppInfoRequest(AppEntity entity) {
        user = entity.packageName;
        componentKey = entity.user;
        activityInfo = entity.className;
        id = entity.id;
        usageEnabled = entity.label != null ? entity.label : entity.packageName;
        // usageEnabled is the shown label, falling back to the package name, and label is the sort
        // key, falling back to that shown label.
        label = entity.normalizedLabel != null ? entity.normalizedLabel : usageEnabled;
        position = 0;
        extras = entity.rank;
        extra = entity.usage;
        flags = entity.flags;
        // The item reads its category bits under this name too (media, browser and bridge suggestions).
        installTime = entity.categories;
        categories = entity.categories;
        color = entity.iconColor;
    }
}
