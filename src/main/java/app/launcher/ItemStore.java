package app.launcher;

import java.util.List;

/**
 * Holds MarkerItem entries, reachable by index, by key or as a list.
 */
public interface ItemStore {
    void add(MarkerItem markerItem);

    MarkerItem getItem(int i);

    void clear();

    void updateRange(int i, int i2, int i3);

    List<MarkerItem> getItems();

    Integer findIdByKey(long j);

    void remove(MarkerItem markerItem);

    int[] lookupIndexes(String str, long j);
}
