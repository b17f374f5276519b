package app.launcher;

import kotlinx.coroutines.internal.Symbol;

/**
 * Converts values and scales time as necessary.
 */
public final class DurationUtils {
    /**
     * The {@link Symbol} for a removed task.
     */
    public static final Symbol REMOVED_TASK = new Symbol("REMOVED_TASK");

    /**
     * The {@link Symbol} for the closed, empty state.
     */
    public static final Symbol CLOSED_EMPTY = new Symbol("CLOSED_EMPTY");

    /**
     * Scales a delay by one million.
     *
     * @param delay The delay to scale.
     * @return 0 for a non-positive delay, {@link Long#MAX_VALUE} where the product would overflow,
     *         else the delay times one million.
     */
    public static final long secondsToMicros(final long delay) {
        if (delay <= 0) {
            return 0;
        }
        // 9223372036854 is about Long.MAX_VALUE divided by one million, so larger delays would
        // overflow and are clamped instead.
        if (delay >= 9223372036854L) {
            return Long.MAX_VALUE;
        }
        // For example, 5 becomes 5000000.
        return delay * 1000000;
    }
}
