/*
 * Fills the icon shape with a single colour. When mask bit 2 is set, the three-argument
 * constructor replaces color with the resolved grey_600, so mask 3 gives grey and mask 1 keeps
 * color. setTint replaces the paint's colour directly.
 */
package app.launcher;

import android.content.Context;

import dralalio.launcher.R;

/** A plain icon: the icon shape filled with one colour (grey when bit 2 of defaultsMask is set). */
public final class IconLayerDrawable extends IconDrawableWrapper {

    public IconLayerDrawable(Context context, int color) {
        super(context, color);
    }

    public IconLayerDrawable(Context context, int color, int defaultsMask) {
        this(context, (defaultsMask & 2) != 0 ? ColorResolver.resolve(context, R.color.grey_600) : color);
    }

    @Override
    public void setTint(int tintColor) {
        backgroundPaint.setColor(tintColor);
        invalidateSelf();
    }
}
