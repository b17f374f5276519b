/*
 * Holds one stored widget row as a plain value. The provider's package and class, the user, time
 * stamp, appWidgetId and label are fixed at construction. The row id, normalized label, size,
 * alignment and flags stay writable, so an edit can change them and store the same object back.
 */
package app.launcher;

/**
 * A row of the Widget table: one bound app widget. key is the row id, read back after insert.
 */
public final class WidgetData {
    public int key;
    public final String packageName;
    public final String className;
    public final long user;
    public final long timeStamp;
    public final int appWidgetId;
    public final String label;
    public String normalizedLabel;
    /**
     * WidgetPlacement's aliases write through to these four fields: spanY is width, startX is
     * height, spanX is alignment and startY is flags.
     */
    public int width;
    public int height;
    public int alignment;
    public int flags;
    /** A display priority an edit may give (WidgetBinder); the Widget table has no column for it, so it is not stored. */
    public int priority;

    public WidgetData(int key, String packageName, String className, long user, long timeStamp, int appWidgetId, String label, String normalizedLabel, int width, int height, int alignment, int flags) {
        this.key = key;
        this.packageName = packageName;
        this.className = className;
        this.user = user;
        this.timeStamp = timeStamp;
        this.appWidgetId = appWidgetId;
        this.label = label;
        this.normalizedLabel = normalizedLabel;
        this.width = width;
        this.height = height;
        this.alignment = alignment;
        this.flags = flags;
    }
}
