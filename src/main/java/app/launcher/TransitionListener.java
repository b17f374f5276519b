package app.launcher;

import android.view.View;

/**
 * Binds click and long-click handling to an item holder's view (the holder calls it as it is
 * built).
 */
public interface TransitionListener {
    void bindClick(HomeTileAdapter.TileViewHolder holder, View view);

    void bindLongClick(HomeTileAdapter.TileViewHolder holder, View view);
}
