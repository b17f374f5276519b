/*
 * Named store that appends keyed entries and exposes its contents as bytes.
 */
package app.launcher;

public interface RecordStore {
    void append(long bytes, String key);

    void clear();

    void flush();

    byte[] getData();

    String getName();
}
