/*
 * Declares the usage table's operations: insert, per-item clearing, a count and event lists over a
 * date range, first and last events, and top items. refresh only empties the table through
 * deleteAll.
 */
package app.launcher;

/**
 * Queries and writes on the Oc table of usage events.
 */
public interface UsageEventDao {
    void insert(UsageEvent event);

    void clearItem(int itemId, int itemType);

    void deleteAll();

    int countBetween(long minDate, long maxDate);

    UsageEvent[] getEventsBetween(long from, long to);

    UsageEvent getFirstEventBetween(long from, long to);

    UsageEvent getLastEventBetween(long from, long to);

    ItemUsageCount[] getTopItems(long from, long to);

    /** Empties the table (the first start's reseeding, OnboardingController). */
    default void refresh() {
        deleteAll();
    }
}
