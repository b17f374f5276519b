/*
 * An immutable history row: every column is a final field that the constructor sets once.
 */
package app.launcher;

/**
 * A row of the Notification table: one posted notification, kept in the history after it is
 * removed. (key, postTime) is the key.
 */
public final class NotificationItem {
    public final String key;
    public final String packageName;
    public final long user;
    /**
     * A notification posted again under the same key with a different postTime makes a separate
     * row.
     */
    public final long postTime;
    public final long referenceTime;
    public final long removedTime;
    public final int timeZoneOffset;
    public final String channelId;
    public final String parentChannelId;
    public final String channelName;
    public final int importance;
    /**
     * sentiment is the only boxed column, so it alone can be null; the other numbers always hold a
     * value.
     */
    public final Integer sentiment;
    public final int removedReason;
    public final String category;
    public final String shortcutId;
    public final int flags;

    /**
     * The constructor does no checks: null strings and any numbers are stored as given.
     */
    public NotificationItem(String key, String packageName, long user, long postTime, long referenceTime, long removedTime, int timeZoneOffset, String channelId, String parentChannelId, String channelName, int importance, Integer sentiment, int removedReason, String category, String shortcutId, int flags) {
        this.key = key;
        this.packageName = packageName;
        this.user = user;
        this.postTime = postTime;
        this.referenceTime = referenceTime;
        this.removedTime = removedTime;
        this.timeZoneOffset = timeZoneOffset;
        this.channelId = channelId;
        this.parentChannelId = parentChannelId;
        this.channelName = channelName;
        this.importance = importance;
        this.sentiment = sentiment;
        this.removedReason = removedReason;
        this.category = category;
        this.shortcutId = shortcutId;
        this.flags = flags;
    }
}
