/*
 * Helpers for building container modules, timing steps and sizing collections.
 */
package lib;

import app.launcher.Callback;
import app.launcher.ModuleBuilder;

import java.util.Collection;

/** Module building and timing helpers of the dependency container. */
public final class ModuleUtils {
    private ModuleUtils() {}

    /** A new module, filled by the given declaration callback. */
    public static ModuleBuilder module(boolean createdAtStart, boolean override, Callback declaration, int mask) {
        // Bit 1 of mask forces createdAtStart to false and bit 2 forces override to false; for
        // example mask 2 with both flags true gives (true, false), and mask 3 gives (false,
        // false).
        ModuleBuilder module = new ModuleBuilder((mask & 1) != 0 ? false : createdAtStart, (mask & 2) != 0 ? false : override);
        declaration.invoke(module);
        return module;
    }

    /** Runs the action and returns how long it took, in milliseconds. */
    public static double measureDurationMillis(Runnable action) {
        long start = System.nanoTime();
        action.run();
        // The nanosecond difference divided by one million: 2,500,000 ns gives 2.5 ms.
        return (System.nanoTime() - start) / 1000000.0d;
    }

    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        // A List of three gives 3; an Iterable that is not a Collection gives defaultSize without
        // being iterated.
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }
}
