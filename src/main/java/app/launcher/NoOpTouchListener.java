/*
 * Touch listener whose constructor ignores its Host argument.
 */
package app.launcher;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that ignores all events.
 */
public class NoOpTouchListener implements View.OnTouchListener {
    public NoOpTouchListener(Host host) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false leaves each touch unconsumed, so normal view handling goes on.
        return false;
    }
}
