/*
 * An immutable record that pairs a ProgressState value with flags, a timestamp and a size, all
 * fixed at construction.
 */
package app.launcher;

public final class VersionedEntry {
    public final ProgressState value;
    public final int flags;
    public final long timestamp;
    public final int size;

    public VersionedEntry(ProgressState value, int flags, long timestamp, int size) {
        this.value = value;
        this.flags = flags;
        this.timestamp = timestamp;
        this.size = size;
    }
}
