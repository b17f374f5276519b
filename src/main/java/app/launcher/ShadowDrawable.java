/*
 * Wraps an icon drawable so that it is painted over a plate, which the base wrapper draws in
 * plateColor. The constructor settles the icon's scale and tint once. updateLayout then centres
 * the icon inside the plate's bounds, and draw paints the plate first and the icon over it. The
 * icon's bounds change only in updateLayout, so the icon keeps its earlier bounds until that runs.
 */
package app.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * An icon set on a plate of the icon shape: the plate is filled with plateColor and the icon,
 * tinted with iconTint, drawn centred at scale of the plate's size. Bits of defaultsMask leave
 * arguments at their defaults: 4 keeps the icon's own colours, 16 draws it at half the plate.
 */
public final class ShadowDrawable extends IconDrawableWrapper {

    public final Drawable icon;
    public final float scale;

    public ShadowDrawable(Context context, Drawable icon, int iconTint, int plateColor, float scale, int defaultsMask) {
        super(context, plateColor);
        this.icon = icon;
        // Bit 16 overrides whatever scale was passed. Without it the argument is used as is, so a
        // scale above 1 gives negative insets and an icon larger than the plate.
        this.scale = (defaultsMask & 16) != 0 ? 0.5f : scale;
        if ((defaultsMask & 4) == 0) {
            // mutate() gives the icon its own state before tinting, so other drawables loaded from
            // the same resource keep their colours; with bit 4 set neither call happens.
            icon.mutate().setTint(iconTint);
        }
    }

    @Override
    public void updateLayout(Rect bounds) {
        super.updateLayout(bounds);
        // Example: a 100-pixel plate at scale 0.5 gives an inset of 25, so the icon spans 25 to
        // 75. The cast truncates, so a 101-pixel plate also gets an inset of 25 and a 51-pixel
        // icon.
        int insetX = (int) (bounds.width() * (1f - scale) / 2f);
        int insetY = (int) (bounds.height() * (1f - scale) / 2f);
        icon.setBounds(bounds.left + insetX, bounds.top + insetY, bounds.right - insetX, bounds.bottom - insetY);
    }

    @Override
    public void draw(Canvas canvas) {
        // The plate is drawn before the icon so that the icon lands on top of it.
        super.draw(canvas);
        icon.draw(canvas);
    }
}
