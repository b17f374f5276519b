/*
 * An immutable value: each field is final and set once by the constructor from its argument, with
 * no checks on the values.
 */
package app.launcher;

/**
 * A row of the Oc table: one use of an item, keyed by its date.
 */
public final class UsageEvent {
    public final long date;
    public final int timeZoneOffset;
    public final int duration;
    public final FeedItemIdentifier item;
    public final long flags;

    public UsageEvent(long date, int timeZoneOffset, int duration, FeedItemIdentifier item, long flags) {
        this.date = date;
        this.timeZoneOffset = timeZoneOffset;
        this.duration = duration;
        this.item = item;
        this.flags = flags;
    }
}
