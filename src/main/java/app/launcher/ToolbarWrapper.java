package app.launcher;

import android.view.Menu;
import android.view.Window;

import androidx.appcompat.view.menu.MenuPresenter;

/**
 * Toolbar abstraction covering collapse of the action view, overflow menu and popup state, icon
 * and logo presence, menu setup with a presenter callback, and the window callback and title.
 */
public interface ToolbarWrapper {
    void collapseActionView();

    boolean canShowOverflowMenu();

    void dismissPopupMenus();

    boolean hasExpandedActionView();

    boolean hasIcon();

    boolean hasLogo();

    void initMenu(Menu menu, MenuPresenter.Callback presenterCallback);

    boolean isOverflowMenuShowing();

    void setIcon(int resId);

    void setWindowCallback(Window.Callback callback);

    void setWindowTitle(CharSequence title);
}
