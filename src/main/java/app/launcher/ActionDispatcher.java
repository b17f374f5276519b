/*
 * Keeps consent state and user properties in plain maps. schedule either applies a consent record
 * at once through dispatch or parks it in scheduled with its index and time. cancel and unregister
 * drop a parked record. Only dispatch changes the record in force, choosing by timestamp.
 */
package app.launcher;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in: the measurement SDK's consent and user-property front end as its deferred steps
 * (DeferredRunnable, DelayedRestore, DeferredEventRunnable) reach it; the served library keeps its
 * own internal. Only the members they call: it keeps the consent records registered to be applied
 * later, the record in force with its source index and time, the keys whose collection is active,
 * and the user properties set.
 */
public class ActionDispatcher {
    /** Registered records, each with its source index and time. */
    public final Map<ConsentRecord, long[]> scheduled = new HashMap<>();
    public ConsentRecord current;
    public int currentIndex;
    public long currentTime;
    public final Map<Long, Boolean> activeKeys = new HashMap<>();
    public final Map<String, Object> properties = new HashMap<>();
    public final Map<String, String> propertyOrigins = new HashMap<>();
    public final Map<String, Long> propertyTimes = new HashMap<>();

    /** Drops a registered record before it is applied. */
    public void cancel(ConsentRecord record) {
        unregister(record);
    }

    public void unregister(ConsentRecord record) {
        scheduled.remove(record);
    }

    public void setActive(long key, boolean active) {
        activeKeys.put(key, active);
    }

    /** Registers the record to be applied later; with now set it is applied at once. */
    public static void schedule(ActionDispatcher dispatcher, ConsentRecord record, int index, long time, boolean now,
            boolean force) {
        if (now) {
            dispatch(dispatcher, record, index, time, false, force);
        } else {
            // The int index is widened into the long array beside the time, and registering the
            // same record again replaces its pair.
            dispatcher.scheduled.put(record, new long[] {index, time});
        }
    }

    /**
     * Puts the record in force; a record older than the one in force is ignored unless forced.
     */
    public static void dispatch(ActionDispatcher dispatcher, ConsentRecord record, int index, long time,
            boolean deferred, boolean force) {
        // Strictly older times lose: with time 100 in force, a record at 90 is dropped, while one
        // at 100 replaces it. The first record is always taken, since current is null.
        if (!force && dispatcher.current != null && time < dispatcher.currentTime) {
            return;
        }
        dispatcher.current = record;
        dispatcher.currentIndex = index;
        dispatcher.currentTime = time;
    }

    /** Sets a user property from an origin at a time; a null value removes it. */
    public void dispatch(String name, String origin, Object value, long time) {
        // A null value clears the name from all three maps, so value, origin and time stay in
        // step.
        if (value == null) {
            properties.remove(name);
            propertyOrigins.remove(name);
            propertyTimes.remove(name);
            return;
        }
        // Each set overwrites the earlier value, origin and time together, with no comparison
        // against the earlier time.
        properties.put(name, value);
        propertyOrigins.put(name, origin);
        propertyTimes.put(name, time);
    }
}
