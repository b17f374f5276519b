/*
 * Presents lazily parsed message fields as their MessageLite values: the iterator wraps map
 * entries whose value is a LazyField, so callers read and write parsed messages instead of the
 * wrapper. Equality, hashing and text all delegate to the parsed value, so a LazyField compares
 * like the message it holds.
 */
package app.launcher;

import java.util.Iterator;
import java.util.Map;

public class LazyField extends LazyBase {

    public static class LazyEntry<K> implements Map.Entry<K, Object> {
        public Map.Entry<K, LazyField> entry;

        public LazyEntry(Map.Entry entry) {
            this.entry = entry;
        }

        @Override // java.util.Map.Entry
        public K getKey() {
            return this.entry.getKey();
        }

        @Override // java.util.Map.Entry
        public Object getValue() {
            // A null wrapper yields null instead of failing, so absent values read as null.
            LazyField value = this.entry.getValue();
            if (value == null) {
                return null;
            }
            return value.getValue();
        }

        @Override // java.util.Map.Entry
        public Object setValue(Object obj) {
            // Only messages are accepted; the previous parsed value is returned, and the delayed
            // and memoized byte forms are cleared so they cannot disagree with the new message.
            if (!(obj instanceof MessageLite)) {
                throw new IllegalArgumentException("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
            }
            LazyField value = this.entry.getValue();
            MessageLite w = (MessageLite) obj;
            MessageLite messageLite = value.value;
            value.delayed = null;
            value.memoizedBytes = null;
            value.value = w;
            return messageLite;
        }
    }

    public static class LazyFieldIterator<K> implements Iterator<Object> {
        public Iterator<Map.Entry<K, Object>> iterator;

        public LazyFieldIterator(Iterator<Map.Entry<K, Object>> it) {
            this.iterator = it;
        }

        @Override // java.util.Iterator
        public boolean hasNext() {
            return this.iterator.hasNext();
        }

        @Override // java.util.Iterator
        public Object next() {
            Map.Entry<K, Object> next = this.iterator.next();
            // Plain entries pass through unchanged; remove() works for both kinds because it acts
            // on the underlying iterator.
            if (next.getValue() instanceof LazyField) {
                return new LazyEntry(next);
            }
            return next;
        }

        @Override // java.util.Iterator
        public void remove() {
            this.iterator.remove();
        }
    }

    public MessageLite getValue() {
        return getValue(null);
    }

    @Override
    public boolean equals(Object obj) {
        return getValue().equals(obj);
    }

    @Override
    public int hashCode() {
        return getValue().hashCode();
    }

    @Override
    public String toString() {
        return getValue().toString();
    }
}
