/*
 * Builds groups once, at construction, from the Feed rows of type 0. Each row with an
 * itemIdentifier becomes an ItemDescriptor of its id and identifier, in DAO order. Rows without
 * one are dropped.
 */
package app.launcher;

import dralalio.launcher.savesystem.Database;

import java.util.ArrayList;
import java.util.List;

/**
 * The fixed grid nodes as stored: the Feed rows of type 0 (a node's items are saved under its
 * kind as feed id and its mode as feed type), in node and item order, read once when the grid
 * saver is built.
 */
public final class GridState {
    public final List<ItemDescriptor> groups;

    public GridState(Database database) {
        groups = new ArrayList<>();
        for (FeedItemEntity row : database.getFeedDao().getFeedItemsByType(0)) {
            if (row.itemIdentifier != null) groups.add(new ItemDescriptor(row.id, row.itemIdentifier));
        }
    }
}
