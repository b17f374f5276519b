/*
 * Holds the shareable constant state of a tinting drawable: changing-configuration flags, the
 * wrapped drawable's constant state, and a tint list and mode. The copy constructor takes all four
 * from another state, or keeps the defaults of no tint list and DrawableTintHelper.DEFAULT_MODE
 * when given null. Both newDrawable variants pass this state, with or without Resources, to a new
 * TintingDrawable.
 */
package app.launcher;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class TintDrawableState extends Drawable.ConstantState {
    public int changingFlags;
    public Drawable.ConstantState drawableState;
    public ColorStateList tintList = null;
    public PorterDuff.Mode tintMode = DrawableTintHelper.DEFAULT_MODE;

    public TintDrawableState(TintDrawableState tintDrawableState) {
        if (tintDrawableState != null) {
            this.changingFlags = tintDrawableState.changingFlags;
            this.drawableState = tintDrawableState.drawableState;
            this.tintList = tintDrawableState.tintList;
            this.tintMode = tintDrawableState.tintMode;
        }
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public int getChangingConfigurations() {
        int i = this.changingFlags;
        Drawable.ConstantState constantState = this.drawableState;
        // Combines its own flags with the wrapped state's flags, counting a missing wrapped state
        // as 0.
        return (constantState != null ? constantState.getChangingConfigurations() : 0) | i;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public Drawable newDrawable() {
        return new TintingDrawable(this, null);
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public Drawable newDrawable(Resources resources) {
        return new TintingDrawable(this, resources);
    }
}
