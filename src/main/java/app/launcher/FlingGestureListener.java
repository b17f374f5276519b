/*
 * Forwards gestures on the home activity's floating button to the profile manager's item handler.
 * A single tap calls onBindView, a long press calls onViewDetached, and a mainly upward fling
 * calls onSwipe with its vertical velocity. The tap and fling handlers first check that the
 * activity is not destroyed.
 */
package app.launcher;

import android.view.GestureDetector;
import android.view.MotionEvent;

import dralalio.launcher.ui.HomeActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Gesture listener that forwards taps, long presses and upward flings on the
 * {@link HomeActivity}'s {@link FloatingActionButton} to its item handler.
 */
public final class FlingGestureListener implements GestureDetector.OnGestureListener {

    public final HomeActivity activity;

    public FlingGestureListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (!activity.isDestroyed()) {
            activity.appComponents
                    .profileManager
                    .itemBase
                    .onBindView(activity.floatingButton);
        }
        // The tap is reported as consumed even when the activity is destroyed and nothing is
        // forwarded.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        activity.appComponents
                .profileManager
                .itemBase
                .onViewDetached(activity.floatingButton);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Stays false for a rejected fling, so that fling is reported as not handled.
        boolean result = false;

        // Only mostly-vertical upward flings are handled.
        if (velocityY < 0 && -velocityY > Math.abs(velocityX) && !activity.isDestroyed()) {
            // For example, velocityY -800 with velocityX 300 passes because 800 exceeds 300, while
            // velocityX 900 fails. onSwipe receives the negative velocityY unchanged, and its
            // answer becomes the return value.
            boolean onswipe = activity.appComponents
                    .profileManager
                    .itemBase
                    .onSwipe(activity.floatingButton, velocityY);

            result = onswipe;
        }

        return result;
    }
}
