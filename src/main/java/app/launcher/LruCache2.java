package app.launcher;

import androidx.collection.SparseArrayCompat;

/**
 * AndroidX's int-keyed sparse array, under the name the interpolator cache uses.
 */
public class LruCache2<E> extends SparseArrayCompat<E> {
}
