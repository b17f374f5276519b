package app.launcher;

import android.view.View;

/** A row that acts on a tap. */
public interface ClickableCard {
    void onClick(HomeTileAdapter.TileViewHolder holder, View view);
}
