/*
 * A value key for caching by feed id and kind; equals and hashCode agree, so the key works in hash
 * maps.
 */
package app.launcher;

/** Key of a cached grid node: its feed id and kind; equal ids and kinds are one key. */
public final class CacheKey {
    public final int id;
    public final int kind;

    public CacheKey(int id, int kind) {
        this.id = id;
        this.kind = kind;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CacheKey)) return false;
        CacheKey key = (CacheKey) other;
        return id == key.id && kind == key.kind;
    }

    @Override
    public int hashCode() {
        // Combines both fields; for example, id 2 and kind 5 hash to 67.
        return id * 31 + kind;
    }
}
