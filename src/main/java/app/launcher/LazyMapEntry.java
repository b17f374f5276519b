/*
 * Adapts a map entry whose values are lazy fields into an entry with plain object values. The key
 * passes straight through, and setValue swaps the message held inside the wrapped lazy field
 * instead of replacing the field itself.
 */
package app.launcher;

import java.util.Map;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LazyMapEntry<K> implements Map.Entry<K, Object> {
    public Map.Entry<K, LazyField> entry;

    public LazyMapEntry(Map.Entry entry, DefaultConstructorMarker marker) {
        this.entry = entry;
    }

    @Override // java.util.Map.Entry
    public final K getKey() {
        return this.entry.getKey();
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        if (this.entry.getValue() != null) {
            throw new NoSuchMethodError();
        }
        return null;
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object obj) {
        // Only MessageLite instances are accepted. Any other value, null included, is rejected
        // before the wrapped field is touched.
        if (!(obj instanceof MessageLite)) {
            throw new IllegalArgumentException("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
        }
        LazyBase lazyField = this.entry.getValue();
        MessageLite message = (MessageLite) obj;
        // The old message is captured before the overwrite and returned, following the Map.Entry
        // contract of returning the replaced value.
        MessageLite previous = lazyField.value;
        // The encoded forms are cleared so that later serialization uses the new message rather
        // than the stale encoding.
        lazyField.delayed = null;
        lazyField.memoizedBytes = null;
        lazyField.value = message;
        return previous;
    }
}
