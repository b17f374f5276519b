/*
 * Wraps a drawable and shrinks it to a fraction of its bounds' width, centred with the same inset
 * on all four sides, and reports that inset as extra padding.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

@SuppressLint("RestrictedApi")
public final class FractionInsetDrawable extends WrappingDrawable {
    public int insetPx;
    public final float fraction;
    public final Rect insetBounds = new Rect();

    public FractionInsetDrawable(Drawable drawable, float f) {
        super(drawable);
        this.fraction = f;
    }

    @Override
    public int getOpacity() {
        int opacity = super.getOpacity();
        // PixelFormat.UNKNOWN (-1) is reported as TRANSLUCENT (-3); any other opacity passes
        // through.
        return opacity == -1 ? -3 : opacity;
    }

    @Override
    public boolean getPadding(Rect rect) {
        this.wrapped.getPadding(rect);
        // The added padding reflects the last onBoundsChange; before any bounds are set insetPx is
        // 0.
        rect.left += this.insetPx;
        rect.top += this.insetPx;
        rect.right += this.insetPx;
        rect.bottom += this.insetPx;
        return true;
    }

    @Override
    public void onBoundsChange(Rect rect) {
        this.wrapped.setBounds(rect);
        if (rect != null) {
            // Each side gets half of the unused fraction of the width; e.g. width 200 and fraction
            // 0.6 give round(200 * 0.2) = 40, so bounds (0,0,200,200) become (40,40,160,160). The
            // vertical inset also comes from the width.
            this.insetPx = CoroutineUtils.roundToInt(((float) rect.width()) * ((1.0f - this.fraction) / 2.0f));
            this.insetBounds.set(rect);
            this.insetBounds.left += this.insetPx;
            this.insetBounds.top += this.insetPx;
            this.insetBounds.right -= this.insetPx;
            this.insetBounds.bottom -= this.insetPx;
            this.wrapped.setBounds(this.insetBounds);
        }
    }
}
