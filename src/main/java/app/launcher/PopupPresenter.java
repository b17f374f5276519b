/*
 * Lets a popup receive the AppCompat callback that hears when its menu closes. ItemCallback adds
 * nothing to MenuPresenter.Callback; it only gives that callback a name in this package.
 */
package app.launcher;

import androidx.appcompat.view.menu.MenuPresenter;

/** A menu popup that reports to a callback when its menu closes. */
public interface PopupPresenter {
    void setCallback(ItemCallback callback);

    /** AppCompat's menu presenter callback: told when the menu closes or opens a sub-menu. */
    interface ItemCallback extends MenuPresenter.Callback {
    }
}
