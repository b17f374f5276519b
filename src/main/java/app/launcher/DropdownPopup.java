/*
 * Extends PopupMenuBase with the menu it shows and a flag for whether the menu has a submenu; the
 * anchor and width limits go to the base.
 */
package app.launcher;

import android.content.Context;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

/** The menu as one drop-down list below its anchor (AppCompat's standard menu popup). */
public class DropdownPopup extends PopupMenuBase {
    public final boolean hasSubMenu;

    public DropdownPopup(Context context, MenuBuilder menu, View anchorView, int menuWidth, int maxWidth, boolean hasSubMenu) {
        super(context, anchorView, menuWidth, maxWidth);
        // menu is a field of the base, assigned after super() because the base constructor does
        // not take it.
        this.menu = menu;
        this.hasSubMenu = hasSubMenu;
    }
}
