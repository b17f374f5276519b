/*
 * An invisible view that turns a touch sequence into a click only when the finger lifts close to
 * where it went down, so a drag across it does nothing.
 */
package dralalio.launcher.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogDismissView extends View {

    public float touchStartX;
    public float touchStartY;
    public boolean tapPending;

    /**
     * Pixel distance a pointer may drift on either axis and still count as a tap, read once from
     * the system's scaled touch slop.
     */
    public final float touchSlop;

    public DialogDismissView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(true);
    }

    // Clicks only when the pointer is released without leaving the touch slop.
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchStartX = event.getX();
                touchStartY = event.getY();
                tapPending = true;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // A move past the slop on either axis, e.g. 30 px across with a slop of 24,
                // cancels the tap for good.
                if (tapPending && (Math.abs(event.getX() - touchStartX) > touchSlop ||
                        Math.abs(event.getY() - touchStartY) > touchSlop)) {
                    tapPending = false;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (tapPending) {
                    performClick();
                }
                break;
            }
        }
        // Returning true for every action, DOWN included, keeps the later MOVE and UP events
        // coming to this view.
        return true;
    }
}
