/*
 * An immutable row value: id and type name the feed, itemIdentifier names the item, itemIndex
 * gives its position and flags holds extra bits, all set once by the constructor.
 */
package app.launcher;

/**
 * A row of the Feed table: the item at itemIndex of feed (id, type).
 */
public final class FeedItemEntity {
    public final int id;
    public final int type;
    public final FeedItemIdentifier itemIdentifier;
    public final int itemIndex;
    public final int flags;

    public FeedItemEntity(int id, int type, FeedItemIdentifier itemIdentifier, int itemIndex, int flags) {
        this.id = id;
        this.type = type;
        this.itemIdentifier = itemIdentifier;
        this.itemIndex = itemIndex;
        this.flags = flags;
    }
}
