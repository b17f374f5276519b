/*
 * Sorted map keyed by Accessor.Element whose freeze step wraps the List value of every repeated
 * element in an unmodifiable view before the base class makes the map immutable. It covers both
 * the array-held entries and the overflow entries. put narrows the key to Accessor.Element before
 * delegating.
 */
package app.launcher;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class FrozenListMap extends SortedMapBase {
    @Override
    public Object put(Object key, Object value) {
        // A key that is not an Accessor.Element fails here with ClassCastException.
        return put((Accessor.Element) key, value);
    }

    @Override
    public void makeImmutable() {
        // Wrapping runs only while the map is still mutable, so a second freeze does not wrap
        // lists again.
        if (!this.isImmutable) {
            int i = 0;
            while (i < getNumArrayEntries()) {
                final Map.Entry entry = getArrayEntryAt(i);
                if (((Accessor.Element) entry.getKey()).isRepeated()) {
                    entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
                }
                i++;
            }
            for (Map.Entry entry2 : (Iterable<Map.Entry>) getOverflowEntries()) {
                if (((Accessor.Element) entry2.getKey()).isRepeated()) {
                    entry2.setValue(Collections.unmodifiableList((List) entry2.getValue()));
                }
            }
        }
        // The base call runs even when the map was already immutable.
        super.makeImmutable();
    }

    public FrozenListMap(int i) {
        super(i, null);
    }
}
