package app.launcher;

import android.view.View;

/**
 * Receives click and long-click events for an item holder and its view.
 */
public interface TransitionListener {
    void onItemClick(ItemList.ItemHolder holder, View view);

    void onItemLongClick(ItemList.ItemHolder holder, View view);
}
