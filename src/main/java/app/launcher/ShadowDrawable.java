package app.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A non-adaptive icon set on a plate of the icon shape: the plate is filled with plateColor and
 * the icon drawn centred at scale of its size. The unused and defaultsMask arguments are accepted
 * but not read.
 */
public final class ShadowDrawable extends IconDrawableWrapper {

    public final Drawable icon;
    public final float scale;

    public ShadowDrawable(Context context, Drawable icon, int unused, int plateColor, float scale, int defaultsMask) {
        super(context, plateColor);
        this.icon = icon;
        this.scale = scale;
    }

    @Override
    public void updateLayout(Rect bounds) {
        super.updateLayout(bounds);
        int insetX = (int) (bounds.width() * (1f - scale) / 2f);
        int insetY = (int) (bounds.height() * (1f - scale) / 2f);
        icon.setBounds(bounds.left + insetX, bounds.top + insetY, bounds.right - insetX, bounds.bottom - insetY);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        icon.draw(canvas);
    }
}
