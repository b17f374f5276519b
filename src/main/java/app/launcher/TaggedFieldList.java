/*
 * Growable list of integer tags paired with object values, compared and hashed by content. Tags
 * and values sit in parallel arrays filled up to count, and storeField appends to both and grows
 * them together. Instances built with mutable false, such as EMPTY, reject storeField.
 */
package app.launcher;

import java.util.Arrays;

public final class TaggedFieldList {
    /**
     * Shared immutable empty list with zero-length arrays.
     */
    public static final TaggedFieldList EMPTY = new TaggedFieldList(0, new int[0], new Object[0], false);
    public int count;
    public int[] tags;
    public Object[] values;
    public boolean mutable;
    public int memoizedSize;

    public TaggedFieldList() {
        // Starts mutable with room for eight fields.
        this(0, new int[8], new Object[8], true);
    }

    public TaggedFieldList(int count, int[] tags, Object[] values, boolean mutable) {
        this.memoizedSize = -1;
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }

    public static TaggedFieldList createMutable() {
        return new TaggedFieldList();
    }

    public void storeField(int tag, Object value) {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
        if (count == tags.length) {
            // Under four entries the arrays grow by eight, otherwise by half, so a full list of 8
            // grows to 12 and then to 18.
            int newCapacity = count + (count < 4 ? 8 : count >> 1);
            tags = Arrays.copyOf(tags, newCapacity);
            values = Arrays.copyOf(values, newCapacity);
        }
        tags[count] = tag;
        values[count] = value;
        count++;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (!(obj instanceof TaggedFieldList)) return false;
        TaggedFieldList other = (TaggedFieldList) obj;

        if (count != other.count) return false;
        // Only the first count slots are compared, so spare capacity never affects equality; tags
        // are checked before any value's equals is called.
        for (int i = 0; i < count; ++i) {
            if (tags[i] != other.tags[i]) return false;
        }

        for (int i = 0; i < count; ++i) {
            if (!values[i].equals(other.values[i])) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines 17*31+count with separate 17-seeded hashes of tags and values; an empty list
        // gives (527*31+17)*31+17 = 506991.
        int result = 17 * 31 + count;
        int tagHash = 17;
        for (int i = 0; i < count; ++i) {
            tagHash = tagHash * 31 + tags[i];
        }
        result = result * 31 + tagHash;
        int valueHash = 17;
        for (int i = 0; i < count; ++i) {
            valueHash = valueHash * 31 + values[i].hashCode();
        }
        return result * 31 + valueHash;
    }
}
