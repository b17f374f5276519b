/*
 * Maps counter names to double values; resetCounter stores 0.0 for a name while holding the
 * instance lock.
 */
package app.launcher;

import java.util.HashMap;
import java.util.Map;

public final class CounterRegistry {

    public final Map<String, Double> counters = new HashMap<>();

    public CounterRegistry() {
    }

    public final void resetCounter(final String name) {
        synchronized (this) {
            this.counters.put(name, 0.0);
        }
    }
}
