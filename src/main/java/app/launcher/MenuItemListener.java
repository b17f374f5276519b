package app.launcher;

import android.view.MenuItem;

/**
 * Callbacks for a tap and a long press on a menu item.
 */
public interface MenuItemListener {

    void onItemClick(MenuHolder holder, MenuItem menuItem);

    void onItemLongClick(MenuHolder menuItems, MenuItem item);
}
