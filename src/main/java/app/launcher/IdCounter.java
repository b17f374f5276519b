/*
 * Hands out process-wide ids from two atomic counters and builds 64-bit ids by placing a suffix in
 * the high 32 bits above an item's key.
 */
package app.launcher;

import java.util.concurrent.atomic.AtomicLong;

public final class IdCounter {
    public static final IdCounter INSTANCE = null;
    /**
     * Starts at 512 << 30, which is 549755813888, so these ids sit far above the values from
     * counter.
     */
    public static final AtomicLong idCounter = new AtomicLong(512L << 30);
    public static final AtomicLong counter = new AtomicLong(0);

    public static long nextId() {
        return idCounter.getAndIncrement();
    }

    public static long nextCounterValue() {
        return counter.getAndIncrement();
    }

    public static long idOf(LauncherItem item) {
        return item.key.asInt();
    }

    public static long composeId(LauncherItem item, int suffix) {
        // With suffix 3 and key 5 the result is 3 * 2^32 + 5 = 12884901893; a negative key would
        // sign-extend and set the high bits.
        return (long) suffix << 32 | idOf(item);
    }
}
