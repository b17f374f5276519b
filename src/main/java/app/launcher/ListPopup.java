/*
 * Shows a menu in a popup that is built lazily and cached, as a cascading popup when the display's
 * smallest real side reaches a dimension resource and as a dropdown otherwise. Both show and
 * showAt go through getPopup, which copies the current anchor, callback, overlap and gravity
 * settings into the popup only when it creates it. Dismissal runs internalDismissListener, whose
 * onDismissed call clears the cache so the next show rebuilds the popup with fresh settings.
 */
package app.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.ViewPropertyAnimatorCompat;

import dralalio.launcher.R;

import java.util.WeakHashMap;

public class ListPopup {

    public ListPopup(Context context, MenuBuilder menu, View view, boolean hasSubMenu, int menuWidth, int maxWidth) {
        this.context = context;
        this.menu = menu;
        this.anchorView = view;
        this.hasSubMenu = hasSubMenu;
        this.menuWidth = menuWidth;
        this.maxWidth = maxWidth;
    }

    public boolean show() {
        // A popup that is already visible is left as it is and still counts as success.
        if (isShowing()) {
            return true;
        }

        View view = this.anchorView;
        if (view == null) {
            return false;
        }

        // Passing false skips the offset and epicenter setup and also turns touchability off.
        showAt(0, 0, false, false);
        return true;
    }

    public boolean isShowing() {
        ShowablePopup d = popup;
        return d != null && d.isShowing();
    }

    public void onDismissed() {
        // Clearing the cache first means the popup's settings are re-read the next time it is
        // shown.
        popup = null;
        PopupWindow.OnDismissListener onDismissListener = dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public void setOnItemClickListener(PopupPresenter.ItemCallback listener) {
        this.itemClickListener = listener;
        PopupPresenter presenter = popup;
        if (presenter != null) {
            // A popup that already exists keeps its own callback, so the new listener is also
            // pushed to it here.
            presenter.setCallback(listener);
        }
    }

    public PopupMenuBase getPopup() {
        PopupMenuBase n;
        if (popup == null) {
            Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getRealSize(point);
            // Using the smaller of the two real display sides gives the same choice in portrait
            // and landscape.
            int min = Math.min(point.x, point.y);
            Resources resources = context.getResources();


            boolean isTablet = min >= resources.getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width);

            if (isTablet) {
                n = new CascadingPopup(context, anchorView, menuWidth, maxWidth, hasSubMenu);
            } else {
                n = new DropdownPopup(context, menu, anchorView, menuWidth, maxWidth, hasSubMenu);
            }

            n.setMenu(menu);
            n.setOnDismissListener(internalDismissListener);
            n.setAnchorView(anchorView);
            n.setCallback(itemClickListener);
            n.setOverlapAnchor(overlapAnchor);
            n.setGravity(gravity);

            popup = n;
        }
        return popup;
    }

    public final void showAt(int x, int y, boolean isShowAt, boolean z3) {
        PopupMenuBase n = getPopup();
        n.setTouchable(z3);
        if (isShowAt) {
            int gravity = this.gravity;
            View view = anchorView;

            WeakHashMap<View, ViewPropertyAnimatorCompat> animators = ViewProps.animators;

            // Masking with 7 keeps only the horizontal gravity bits, and 5 is right-aligned, so
            // the x offset is shifted left by the anchor's width; for example, x of 300 with a
            // 100-pixel anchor becomes 200.
            if ((Gravity.getAbsoluteGravity(gravity, view.getLayoutDirection()) & 7) == 5) {
                x -= anchorView.getWidth();
            }
            n.setHorizontalOffset(x);
            n.setVerticalOffset(y);
            Resources resources = context.getResources();
            // Half of 48 density-scaled pixels; at density 2 this is 48, giving a 96-pixel square
            // epicenter centred on the offset point.
            int dimensionPixelSize = (int) ((resources.getDisplayMetrics().density * 48.0f) / 2.0f);
            n.epicenter = new Rect(x - dimensionPixelSize, y - dimensionPixelSize, x + dimensionPixelSize, y + dimensionPixelSize);
        }
        n.show();
    }

    public final Context context;
    public final MenuBuilder menu;
    public View anchorView;
    public final boolean hasSubMenu;
    public final int menuWidth;
    public final int maxWidth;
    /**
     * This is Gravity.START.
     */
    public int gravity = 8388611;

    public boolean overlapAnchor;
    public PopupMenuBase popup;
    public PopupPresenter.ItemCallback itemClickListener;
    public PopupWindow.OnDismissListener dismissListener;
    public final PopupWindow.OnDismissListener internalDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            onDismissed();
        }
    };
}
