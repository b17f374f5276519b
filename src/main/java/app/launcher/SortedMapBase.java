/*
 * A map that keeps its smallest keys in a sorted array list, searched by binary search, and spills
 * larger keys into a TreeMap. put keeps every array key below every overflow key. So get checks
 * the array and then the tree, and entrySet lists array entries followed by tree entries, all in
 * ascending order. After makeImmutable, put and setValue throw, while reads still work.
 */
package app.launcher;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A sorted map that keeps its first maxArraySize keys in a sorted array and the rest in an
 * overflow tree; it can be made immutable.
 */
public class SortedMapBase<K extends Comparable<K>, V> extends AbstractMap<K, V> {
    private final int maxArraySize;
    private final List<Entry> entries = new ArrayList<>();
    private final TreeMap<K, Entry> overflow = new TreeMap<>();
    public boolean isImmutable;

    public SortedMapBase(int maxArraySize, DefaultConstructorMarker marker) {
        this.maxArraySize = maxArraySize;
    }

    public void makeImmutable() {
        isImmutable = true;
    }

    public int getNumArrayEntries() {
        return entries.size();
    }

    public Map.Entry<K, V> getArrayEntryAt(int index) {
        return entries.get(index);
    }

    public int getArrayEntryCount() {
        return getNumArrayEntries();
    }

    public Map.Entry<K, V> getArrayEntry(int index) {
        return getArrayEntryAt(index);
    }

    /**
     * The view is read-only but live, so it reflects later puts into the overflow.
     */
    public Iterable<Map.Entry<K, V>> getOverflowEntries() {
        return Collections.unmodifiableCollection(overflow.values());
    }

    /**
     * Returns the index of a found key, or -(insertion point + 1) when the key is absent. Example:
     * array [1, 3] and key 2 end with low 1, giving -2.
     */
    private int search(K key) {
        int low = 0;
        int high = entries.size() - 1;
        while (low <= high) {
            // The unsigned shift halves the sum correctly even if low + high overflows int.
            int mid = (low + high) >>> 1;
            int cmp = key.compareTo(entries.get(mid).key);
            if (cmp == 0) {
                return mid;
            }
            if (cmp < 0) {
                high = mid - 1;
            } else {
                low = mid + 1;
            }
        }
        return -(low + 1);
    }

    private void checkMutable() {
        if (isImmutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public V get(Object key) {
        // The cast is unchecked, so a key of another type fails in compareTo with
        // ClassCastException.
        int index = search((K) key);
        if (index >= 0) {
            return entries.get(index).value;
        }
        // A key that is not in the array can only be in the tree.
        Entry overflowing = overflow.get(key);
        return overflowing == null ? null : overflowing.value;
    }

    @Override
    public V put(K key, V value) {
        checkMutable();
        int index = search(key);
        if (index >= 0) {
            return entries.get(index).setValue(value);
        }
        Entry overflowing = overflow.get(key);
        if (overflowing != null) {
            return overflowing.setValue(value);
        }
        // Example with maxArraySize 2 and array [1, 3]: key 2 gives -2, so insertAt is 1; key 5
        // gives insertAt 2 and goes to the tree.
        int insertAt = -(index + 1);
        // insertAt reaches maxArraySize only when the array is full and the key is larger than all
        // its keys, so the tree stays above the array.
        if (insertAt >= maxArraySize) {
            overflow.put(key, new Entry(key, value));
            return null;
        }
        if (entries.size() == maxArraySize) {
            // When the array is full, its largest entry moves to the tree to make room. In the
            // example, 3 moves there and the array becomes [1, 2].
            Entry last = entries.remove(maxArraySize - 1);
            overflow.put(last.key, last);
        }
        entries.add(insertAt, new Entry(key, value));
        return null;
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return new AbstractSet<Map.Entry<K, V>>() {
            @Override
            public Iterator<Map.Entry<K, V>> iterator() {
                // The iterator walks a copy taken when iterator() is called, so later puts do not
                // show in it, and its remove throws UnsupportedOperationException. The entries
                // themselves are shared, so setValue on them still writes through.
                List<Map.Entry<K, V>> all = new ArrayList<>(entries);
                all.addAll(overflow.values());
                return Collections.unmodifiableList(all).iterator();
            }

            @Override
            public int size() {
                return entries.size() + overflow.size();
            }
        };
    }

    /**
     * An entry holds its own key and value and is shared by the array or tree and by every
     * iterator.
     */
    private final class Entry implements Map.Entry<K, V> {
        private final K key;
        private V value;

        Entry(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(V newValue) {
            // Writes through an entry are refused once the map is immutable, as puts are.
            checkMutable();
            V old = value;
            value = newValue;
            return old;
        }
    }
}
