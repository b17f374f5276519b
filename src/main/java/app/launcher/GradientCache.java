/*
 * A SparseArray keyed by int, so lookups need no boxed keys; the capacity sets its starting size.
 */
package app.launcher;

import android.util.SparseArray;

/** Shaders made for a gradient, by the key of the progress they were made at. */
public class GradientCache<T> extends SparseArray<T> {
    public GradientCache(int initialCapacity) {
        super(initialCapacity);
    }
}
