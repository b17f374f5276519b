/*
 * Fills the whole bounds with the background colour and draws the tinted icon on top. The icon's
 * bounds are recomputed on each bounds change, and alpha and the colour filter go to both layers.
 */
package app.launcher;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Artwork while none is loaded (the media card): a plain background with the icon, tinted, at the
 * given fraction of the size in its middle.
 */
public final class PlaceholderDrawable extends Drawable {
    private final Drawable icon;
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float fraction;

    public PlaceholderDrawable(Drawable icon, int backgroundColor, int iconColor, float fraction) {
        // mutate gives the icon its own state, so the tint does not spread to other drawables that
        // share that state.
        this.icon = icon.mutate();
        this.icon.setTint(iconColor);
        this.background.setColor(backgroundColor);
        this.fraction = fraction;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Example: bounds 0,0,100,80 with fraction 0.5 give a 50 by 40 icon at left 25 and top 20.
        // Integer division drops the half pixel when the margin is odd.
        int width = (int) (bounds.width() * fraction);
        int height = (int) (bounds.height() * fraction);
        int left = bounds.left + (bounds.width() - width) / 2;
        int top = bounds.top + (bounds.height() - height) / 2;
        icon.setBounds(left, top, left + width, top + height);
    }

    @Override
    public void draw(Canvas canvas) {
        // The background is drawn first, so the icon always appears above it.
        canvas.drawRect(getBounds(), background);
        icon.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        background.setAlpha(alpha);
        icon.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        background.setColorFilter(colorFilter);
        icon.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the colours, so nothing behind this drawable is treated
        // as hidden.
        return PixelFormat.TRANSLUCENT;
    }
}
