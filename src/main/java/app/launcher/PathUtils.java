/*
 * Holds one PathMeasure per thread for the animation code.
 */
package app.launcher;

import android.graphics.PathMeasure;

/**
 * Path helpers of the animation code.
 */
public final class PathUtils {
    /**
     * withInitial creates each thread's PathMeasure on that thread's first get, so threads never
     * share this mutable object.
     */
    public static final ThreadLocal<PathMeasure> PATH_MEASURE = ThreadLocal.withInitial(PathMeasure::new);

    private PathUtils() {
    }
}
