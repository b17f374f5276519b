/*
 * Rebuilds a drawable from the state's constant state for the given resources, then applies the
 * state's tint. getConstantState returns that same state, so copies are rebuilt the same way.
 */
package app.launcher;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/** A drawable made from a TintDrawableState: the state's drawable, tinted with the state's tint list and mode. */
public class TintingDrawable extends DrawableWrapper {
    public final TintDrawableState state;

    public TintingDrawable(TintDrawableState state, Resources resources) {
        // Without a drawable state the wrapper wraps nothing.
        super(state.drawableState != null ? state.drawableState.newDrawable(resources) : null);
        this.state = state;
        // A null list is skipped, leaving the wrapped drawable's tint list as it is; the mode is
        // set in every case.
        if (state.tintList != null) {
            setTintList(state.tintList);
        }
        setTintMode(state.tintMode);
    }

    @Override
    public Drawable.ConstantState getConstantState() {
        return state;
    }
}
