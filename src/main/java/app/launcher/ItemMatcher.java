/*
 * Base of the section keys that group list rows. Subclasses supply the header label and timestamp,
 * while ordering and hashing come from type here.
 */
package app.launcher;

/**
 * The section an item of the list falls in. Lists are sorted by section first, by kind (type)
 * and then by label, so that the items of one section stand together under one header.
 */
public abstract class ItemMatcher implements Comparable<ItemMatcher> {
    /** The section of items that are in no letter section. */
    public static final ItemMatcher DEFAULT = new ItemMatcher(0) {
        @Override
        public String toString() {
            return "ItemMatcher.DEFAULT";
        }
    };
    /**
     * Alias of DEFAULT: both fields hold the same instance.
     */
    public static final ItemMatcher defaultMatcher = DEFAULT;

    public final int type;

    public ItemMatcher(int type) {
        this.type = type;
    }

    /** The text of the section's header. */
    public CharSequence getLabel() {
        return "";
    }

    public long getTimestamp() {
        return 0L;
    }

    @Override
    public int compareTo(ItemMatcher other) {
        int c = Integer.compare(type, other.type);
        // When the types are equal, the label text decides. For example, two type-1 sections
        // labelled "A" and "B" put A first, and DEFAULT's empty label sorts before any non-empty
        // type-0 label.
        return c != 0 ? c : getLabel().toString().compareTo(other.getLabel().toString());
    }

    @Override
    public int hashCode() {
        // The hash uses only type, so every section of one type hashes alike.
        return type;
    }
}
