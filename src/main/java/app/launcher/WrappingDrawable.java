/*
 * Forwards drawing, bounds, padding, alpha, colour filter, opacity, state and intrinsic size to
 * the wrapped drawable. It registers itself as that drawable's callback, so the drawable's redraw
 * and scheduling requests come back through the wrapper to whoever hosts it.
 */
package app.launcher;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A drawable that draws another one, {@link #wrapped}, and hands it its state, bounds and
 * invalidations; subclasses change what they need (see FractionInsetDrawable).
 */
public abstract class WrappingDrawable extends Drawable implements Drawable.Callback {
    public final Drawable wrapped;

    protected WrappingDrawable(Drawable wrapped) {
        this.wrapped = wrapped;
        // A drawable keeps one callback, so registering here replaces any earlier one. Because of
        // this, a drawable should be wrapped by only one wrapper at a time.
        wrapped.setCallback(this);
    }

    @Override
    public void draw(Canvas canvas) {
        wrapped.draw(canvas);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        // The wrapped drawable gets exactly the wrapper's bounds; a subclass that insets the
        // content has to override this.
        wrapped.setBounds(bounds);
    }

    @Override
    public boolean getPadding(Rect padding) {
        return wrapped.getPadding(padding);
    }

    @Override
    public void setAlpha(int alpha) {
        wrapped.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        wrapped.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return wrapped.getOpacity();
    }

    @Override
    public boolean isStateful() {
        return wrapped.isStateful();
    }

    @Override
    public boolean setState(int[] stateSet) {
        return wrapped.setState(stateSet);
    }

    @Override
    public int getIntrinsicWidth() {
        return wrapped.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return wrapped.getIntrinsicHeight();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Any invalidation of the wrapped drawable invalidates the wrapper, whichever drawable it
        // names, since the host only knows the wrapper.
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // Scheduling goes out under the wrapper's name for the same reason, and unscheduling below
        // mirrors it.
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
