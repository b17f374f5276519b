/*
 * A popup menu built from an anchor view and width limits that also records whether the menu has a
 * submenu; how it is shown comes from PopupMenuBase.
 */
package app.launcher;

import android.content.Context;
import android.view.View;

/**
 * Stand-in: AppCompat's cascading menu popup for wide screens (package-private there); shows the
 * menu as one list, as DropdownPopup does.
 */
public class CascadingPopup extends PopupMenuBase {
    public final boolean hasSubMenu;

    public CascadingPopup(Context context, View anchorView, int menuWidth, int maxWidth, boolean hasSubMenu) {
        super(context, anchorView, menuWidth, maxWidth);
        this.hasSubMenu = hasSubMenu;
    }
}
