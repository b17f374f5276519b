/*
 * Immutable pairing of a UsageEvent with its count; both fields are final and fixed at
 * construction.
 */
package app.launcher;

/**
 * A usage row with the number of uses of its item in the queried span.
 */
public final class ItemUsageCount {
    public final UsageEvent event;
    public final int count;

    public ItemUsageCount(UsageEvent event, int count) {
        this.event = event;
        this.count = count;
    }
}
