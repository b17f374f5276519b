package app.launcher;

import androidx.collection.ArrayMap;

/**
 * AndroidX's array-backed map, under the name its callers use.
 */
public class CompactMap<K, V> extends ArrayMap<K, V> {
}
