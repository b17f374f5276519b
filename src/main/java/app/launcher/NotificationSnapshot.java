/*
 * A map of groups plus one optional listener; setListener is where the updates held while no
 * listener was set get flushed, in the map's iteration order.
 */
package app.launcher;

import java.util.HashMap;
import java.util.Map;

/**
 * The posted notifications the listener holds, one group per app (package and user). Each group
 * reports here when its current entry changes; the reports go to the listener set, or wait in the
 * group until one is set.
 */
public final class NotificationSnapshot {
    public final Map<NotificationKey, ItemGroup> groups = new HashMap<>();
    public Listener callback;

    public interface Listener {
        void onGroupUpdated(NotificationKey key, boolean changed);
    }

    /** Setting a listener hands it the updates the groups kept while there was none. */
    public void setListener(Listener listener) {
        callback = listener;
        // A null listener is stored, and the held updates stay in their groups.
        if (listener == null) return;
        for (ItemGroup group : groups.values()) {
            if (group.hasPendingUpdate) {
                boolean changed = group.pendingChanged;
                // The flags are cleared before the call, so each held update goes out once; if the
                // listener throws, that update is gone and the groups not yet reached keep theirs.
                group.hasPendingUpdate = false;
                group.pendingChanged = false;
                listener.onGroupUpdated(group.key, changed);
            }
        }
    }
}
