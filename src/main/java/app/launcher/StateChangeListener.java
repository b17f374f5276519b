/*
 * A callback that receives the store's visible items together with the inserted, replaced and
 * removed items, plus a reloaded flag.
 */
package app.launcher;

import java.util.Collection;
import java.util.List;

public interface StateChangeListener extends BaseListener {
    void onSessionsUpdated(MediaItemStore store,
                           List<? extends LauncherItem> visible,
                           List<? extends LauncherItem> insertions,
                           Collection<? extends LauncherItem> replacements,
                           Collection<? extends LauncherItem> removals,
                           boolean reloaded);
}
