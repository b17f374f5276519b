package app.launcher;

import java.util.List;

/**
 * Holds WidgetData entries, reachable by index, by key or as a list.
 */
public interface ItemStore {
    void add(WidgetData markerItem);

    WidgetData getItem(int i);

    void clear();

    void updateRange(int i, int i2, int i3);

    List<WidgetData> getItems();

    Integer findIdByKey(long j);

    void remove(WidgetData markerItem);

    int[] lookupIndexes(String str, long j);
}
