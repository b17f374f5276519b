/*
 * Declares a callback for a selection on a MenuBuilder, plus a nested contract for binding menu
 * items to positions.
 */
package app.launcher;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

public interface ItemSelectionListener {

    interface ItemCallbacks {

        void onItemBound(MenuItemImpl item, int position);

        MenuItemImpl getItemData();
    }

    void onItemSelected(MenuBuilder viewHolder);
}
