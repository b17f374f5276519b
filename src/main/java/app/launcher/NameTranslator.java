/*
 * Maps a name from one string table to its partner in another by their shared index.
 */
package app.launcher;

/** Translates a name through two aligned tables: the entry of to at the index of name in from. */
public final class NameTranslator {
    private NameTranslator() {
    }

    /** Null when name is not in from. */
    public static String lookup(String name, String[] from, String[] to) {
        if (name == null) {
            return null;
        }
        // Only indexes that both tables have are searched: with from of 3 entries and to of 2, the
        // third name never matches.
        int count = Math.min(from.length, to.length);
        for (int i = 0; i < count; i++) {
            if (name.equals(from[i])) {
                return to[i];
            }
        }
        return null;
    }
}
