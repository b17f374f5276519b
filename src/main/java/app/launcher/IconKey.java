/*
 * Groups items by the first code point of a key and gives each group a negative id. Only a null or
 * empty key gives "#"; any other key keeps its own first character, even a digit or symbol, and a
 * surrogate pair stays whole. Equality and hash depend on label alone.
 */
package app.launcher;

/**
 * The letter section of an item: the first letter of its label key (IndexKeyBuilder), such as
 * "E" for "ETE", or "#" for keys that start with no letter.
 */
public final class IconKey extends ItemMatcher {
    public final String label;

    public IconKey(String key) {
        super(1);
        this.label = key == null || key.isEmpty() ? "#" : key.substring(0, Character.charCount(key.codePointAt(0)));
    }

    @Override
    public CharSequence getLabel() {
        return label;
    }

    /** Its header row's stable id (ItemWrapper): one per letter, apart from the items' own ids. */
    @Override
    public long getTimestamp() {
        // The result is always -2 or less: "E" (69) gives -71 and "#" (35) gives -37.
        return -2L - label.codePointAt(0);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof IconKey && label.equals(((IconKey) other).label);
    }

    @Override
    public int hashCode() {
        return label.hashCode();
    }

    @Override
    public String toString() {
        return "IconKey(" + label + ")";
    }
}
