/*
 * Immutable pair of a fixed grid node's slot number and the stored item's FeedItemIdentifier, both
 * set once in the constructor.
 */
package app.launcher;

/** One stored item of a fixed grid node: the node's slot (its kind) and the item's key. */
public final class ItemDescriptor {
    public final int slot;
    public final FeedItemIdentifier id;

    public ItemDescriptor(int slot, FeedItemIdentifier id) {
        this.slot = slot;
        this.id = id;
    }
}
