/*
 * Static float helpers for clamping and linear interpolation, plus one step of key path matching
 * that adds a resolved path to the results when the content completes the search.
 */
package app.launcher;

import android.graphics.PointF;

/**
 * Number helpers of the animation code.
 */
public final class MathUtils {
    /** The last point a path was drawn to, shared by the shape builders of one thread. */
    public static final PointF lastPoint = new PointF();

    private MathUtils() {
    }

    public static float clamp(float value, float min, float max) {
        // When min exceeds max, the result is always min.
        return Math.max(min, Math.min(max, value));
    }

    public static float lerp(float start, float end, float fraction) {
        // A fraction of 0 gives start and 1 gives end; values outside 0..1 extrapolate, so
        // lerp(10, 20, 1.5) is 25.
        return start + fraction * (end - start);
    }

    /** Adds the content to the key paths found when the searched path ends at it. */
    public static void resolveKeyPath(KeyPath keyPath, int depth, java.util.List<KeyPath> accumulator,
                                      KeyPath currentPartialKeyPath, KeyPathElement content) {
        if (keyPath.fullyResolvesTo(content.getName(), depth)) {
            // The partial path grows by the content's name and is resolved to that content before
            // it is added.
            accumulator.add(currentPartialKeyPath.addKey(content.getName()).resolve(content));
        }
    }
}
