/*
 * Composite Drawable that paints a first drawable over its full bounds and a second one over it as
 * a square in the bottom-right corner, whose side is a fraction of the width. Size queries answer
 * from the first drawable only, while alpha and color filter go to both.
 */
package app.launcher;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class DualDrawable extends Drawable {
    public final Drawable first;
    public final Drawable second;
    public final float insetFraction;

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, reported regardless of the children's own opacity.
        return -3;
    }

    @Override
    public void setAlpha(int i) {
        this.first.setAlpha(i);
        this.second.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.first.setColorFilter(colorFilter);
        this.second.setColorFilter(colorFilter);
    }

    @Override
    public int getMinimumHeight() {
        return this.first.getMinimumHeight();
    }

    @Override
    public int getMinimumWidth() {
        return this.first.getMinimumWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return this.first.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return this.first.getIntrinsicWidth();
    }

    public DualDrawable(Drawable drawable, Drawable drawable2, float f) {
        this.first = drawable;
        this.second = drawable2;
        this.insetFraction = f;
    }

    @Override
    public void draw(Canvas canvas) {
        // The second drawable is drawn after the first, so it appears on top of it.
        this.first.draw(canvas);
        this.second.draw(canvas);
    }

    @Override
    public void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        if (rect != null) {
            this.first.setBounds(rect);
            // The corner square's side is the width times insetFraction, rounded; e.g. bounds
            // (0,0,100,100) with fraction 0.3 give 30, placing the second drawable at
            // (70,70,100,100). Height is not used, so on a non-square rect the corner box stays
            // square.
            int roundToInt = CoroutineUtils.roundToInt(((float) rect.width()) * this.insetFraction);
            // the second drawable sits in the bottom-right corner
            this.second.setBounds(new Rect(rect.right - roundToInt, rect.bottom - roundToInt, rect.right, rect.bottom));
        }
    }
}
