/*
 * Implementers report their row type and handle taps on their holder's view.
 */
package app.launcher;

import android.view.View;

/** A row that acts on a tap, of one item type. */
public interface ClickableCard {
    int getItemType();

    void onClick(HomeTileAdapter.TileViewHolder holder, View view);
}
