/*
 * Callbacks for a click or a long click on a menu item.
 */
package app.launcher;

import androidx.appcompat.view.menu.MenuBuilder;

import android.view.MenuItem;

public interface MenuItemListener {

    void onItemClick(MenuBuilder holder, MenuItem menuItem);

    void onItemLongClick(MenuBuilder menuItems, MenuItem item);
}
