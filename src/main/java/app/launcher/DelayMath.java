/*
 * Static bound and clamp helpers over floats, ints and longs, each a thin call to Math.min or
 * Math.max; only the int clamp rejects an empty range.
 */
package app.launcher;

/**
 * Range helpers for numbers: bounds and clamps, as the layout and scroll code uses them.
 */
public final class DelayMath {
    private DelayMath() {
    }

    public static float min(float a, float b) {
        return Math.min(a, b);
    }

    public static float max(float a, float b) {
        return Math.max(a, b);
    }

    /** The value, at most the maximum. */
    public static float clamp(float value, float max) {
        // Upper bound only: clamp(5f, 3f) gives 3f, while any value below 3f comes back unchanged.
        return Math.min(value, max);
    }

    public static int clamp(int value, int min, int max) {
        if (min > max) {
            // An empty range, min above max, throws; e.g. clamp(5, 4, 2) throws, while clamp(5, 0,
            // 3) gives 3 and clamp(-2, 0, 3) gives 0.
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        }
        return value < min ? min : Math.min(value, max);
    }

    public static float coerceAtLeast(float value, float min) {
        return Math.max(value, min);
    }

    public static float coerceAtMost(float value, float max) {
        return Math.min(value, max);
    }

    /** The delay, at most the cap. */
    public static long capDelay(long delay, long max) {
        return Math.min(delay, max);
    }

    /** The value, kept within min and max. */
    public static float clamp(float value, float min, float max) {
        // No range check here: with min above max the result is always min, e.g. clamp(1f, 4f, 2f)
        // gives 4f.
        return Math.max(min, Math.min(value, max));
    }
}
