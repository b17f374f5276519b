/*
 * The setters only store values in mutable fields; every show builds a new ListView and
 * PopupWindow from them. show takes a copy of the menu's visible items, so the positions the click
 * listener uses always match the titles on screen. Later changes to the menu do not reach a popup
 * that is already open. Every close, from a row tap or otherwise, passes through the window's
 * dismiss listener. That listener first tells the presenter callback the menu closed, then calls
 * the optional dismiss listener.
 */
package app.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in: AppCompat's menu popup base (package-private there). Shows the menu's visible items as
 * one list in a popup window below its anchor; a tapped item runs its action and closes the popup.
 */
public abstract class PopupMenuBase implements ShowablePopup, PopupPresenter {
    public final Context context;
    /**
     * Width asked for in pixels; zero or less means the anchor's width is used instead.
     */
    public final int menuWidth;
    /**
     * Upper bound on the popup width; zero or less means no bound is applied.
     */
    public final int maxWidth;
    public MenuBuilder menu;
    public View anchorView;
    public ItemCallback callback;
    public PopupWindow.OnDismissListener dismissListener;
    public boolean overlapAnchor;
    public int gravity;
    public boolean touchable = true;
    public int horizontalOffset;
    public int verticalOffset;
    /** The area the popup's enter and exit transitions grow from and shrink to; null for the anchor. */
    public Rect epicenter;
    /**
     * Window of the latest show: null before the first show, and replaced by each new show.
     */
    public PopupWindow window;

    public PopupMenuBase(Context context, View anchorView, int menuWidth, int maxWidth) {
        this.context = context;
        this.anchorView = anchorView;
        this.menuWidth = menuWidth;
        this.maxWidth = maxWidth;
    }

    public void setMenu(MenuBuilder menu) {
        this.menu = menu;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    @Override
    public void setCallback(ItemCallback callback) {
        this.callback = callback;
    }

    public void setOverlapAnchor(boolean overlapAnchor) {
        this.overlapAnchor = overlapAnchor;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setHorizontalOffset(int offset) {
        this.horizontalOffset = offset;
    }

    public void setVerticalOffset(int offset) {
        this.verticalOffset = offset;
    }

    @Override
    public boolean isShowing() {
        // False before the first show, and again after the window has been dismissed.
        return window != null && window.isShowing();
    }

    public void show() {
        // A second show while one is open is ignored, and nothing is shown without both a menu and
        // an anchor.
        if (isShowing() || menu == null || anchorView == null) {
            return;
        }
        // A copy, so the row positions stay tied to these items even if the menu's visible list
        // changes while the popup is open.
        final List<MenuItemImpl> items = new ArrayList<>(menu.getVisibleItems());
        List<CharSequence> titles = new ArrayList<>();
        for (MenuItemImpl item : items) {
            titles.add(item.getTitle());
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> {
            MenuItem item = items.get(position);
            // The item's action runs before the window is dismissed, so the close callbacks fire
            // after the action.
            menu.performItemAction(item, 0);
            window.dismiss();
        });
        // A positive menuWidth is the width asked for, kept within a positive maxWidth.
        int width = menuWidth > 0 ? menuWidth : anchorView.getWidth();
        // For example, menuWidth 0, an anchor 500 px wide and maxWidth 400 give 400. An anchor not
        // yet laid out, with width 0 and no bound, leaves 0, and the window then wraps its
        // content.
        if (maxWidth > 0) {
            width = Math.min(width, maxWidth);
        }
        // The final true makes the window focusable, so it takes key input such as back while
        // shown.
        window = new PopupWindow(list, width > 0 ? width : android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setTouchable(touchable);
        window.setOverlapAnchor(overlapAnchor);
        window.setEpicenterBounds(epicenter);
        // Runs for every kind of close. The true passed to onCloseMenu tells the callback that all
        // menus are closing.
        window.setOnDismissListener(() -> {
            if (callback != null) {
                callback.onCloseMenu(menu, true);
            }
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
        // The window drops down from the anchor, shifted by the two offsets and aligned by
        // gravity, whose field default is 0.
        window.showAsDropDown(anchorView, horizontalOffset, verticalOffset, gravity);
    }
}
