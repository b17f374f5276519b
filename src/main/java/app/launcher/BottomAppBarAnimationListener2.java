/*
 * Listens to a bottom app bar animation and, when it finishes normally, sets the menu view's
 * translation. The position comes from the bar for the stored offset and visibility.
 */
package app.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

/** Moves the menu view to its translation for the given offset when the animation ends, unless it was cancelled. */
public class BottomAppBarAnimationListener2 extends AnimatorListenerAdapter {
    /**
     * Set by onAnimationCancel; Android calls cancel before end, so this flag tells onAnimationEnd
     * not to apply the final position.
     */
    public boolean cancelled;
    public final BottomAppBar bar;

    public final ActionMenuView menuView;
    public final int offset;
    public final boolean visible;

    public BottomAppBarAnimationListener2(BottomAppBar bar, ActionMenuView appBarMenuView, int left, boolean visible) {
        this.bar = bar;
        this.menuView = appBarMenuView;
        this.offset = left;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!this.cancelled) {
            // The translation is read when the animation ends, not when the listener is built, so
            // it reflects the bar's layout at that moment.
            this.menuView.setTranslationX(bar.getActionMenuViewTranslationX(this.menuView, this.offset, this.visible));
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        this.cancelled = true;
    }
}
