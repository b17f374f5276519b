/*
 * List of open MediaItemStores, at most one per kind. register adds a store only if no store of
 * the same kind is listed, and detachStore tells the grid saver to forget the kind of a store that
 * is not listed.
 */
package app.launcher;

import java.util.ArrayList;
import java.util.List;

/** The profile stores a profile job has open, one per profile (matched by the node's id). */
public final class StoreRegistry {
    public final LauncherReceiverSetup receiverSetup;
    public final List<MediaItemStore> stores = new ArrayList<>();

    public StoreRegistry(LauncherReceiverSetup receiverSetup) {
        this.receiverSetup = receiverSetup;
    }

    /** A profile page opens its store: kept unless a store of the same profile is already open. */
    public void register(MediaItemStore store) {
        for (MediaItemStore s : stores) {
            // Matching is by kind, not by identity: a second store of a kind already open is not
            // kept, and the first stays.
            if (s.kind == store.kind) return;
        }
        stores.add(store);
    }

    /** A store replaced by another: the grid no longer hands it out, unless it is still registered. */
    public void detachStore(MediaItemStore store) {
        // The list is checked for this exact store object, so the kind is forgotten whenever this
        // store is not listed.
        if (!stores.contains(store)) receiverSetup.gridSaver.forget(store.kind, 2);
    }
}
