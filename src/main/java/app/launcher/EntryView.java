package app.launcher;

/** The key/value view of a map entry (MapDataSource.entryView). */
public interface EntryView<K, V> {
}
