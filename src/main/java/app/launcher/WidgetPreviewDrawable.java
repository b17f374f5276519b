/*
 * Reports the larger of the widget's minimum size and the icon's own size as its intrinsic size,
 * then draws the icon as a square centred in whatever bounds it gets. Alpha and colour filter pass
 * on to the icon. Opacity is always translucent because the area around the icon stays empty.
 */
package app.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The picker's preview of a widget that has no preview image: its (badged) icon centred on an area
 * of the widget's minimum size.
 */
public final class WidgetPreviewDrawable extends Drawable {
    public final Drawable icon;
    public final int width;
    public final int height;

    public WidgetPreviewDrawable(Context context, Drawable icon, AppWidgetProviderInfo info) {
        this.icon = icon;
        // For example, minWidth 200 with a 48-pixel icon gives an intrinsic width of 200. An icon
        // wider than the minimum sets the width instead.
        this.width = Math.max(info.minWidth, icon.getIntrinsicWidth());
        this.height = Math.max(info.minHeight, icon.getIntrinsicHeight());
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The side is the smaller bounds side, capped at the icon's intrinsic width, so the icon
        // is never drawn larger than that width. The floor of 1 covers icons with no intrinsic
        // width. For example, bounds of 200 by 100 and a 48-pixel icon give a side of 48, placed
        // 24 pixels left and up from the centre.
        int size = Math.min(Math.min(bounds.width(), bounds.height()), Math.max(icon.getIntrinsicWidth(), 1));
        int left = bounds.centerX() - size / 2;
        int top = bounds.centerY() - size / 2;
        icon.setBounds(left, top, left + size, top + size);
    }

    @Override
    public void draw(Canvas canvas) {
        icon.draw(canvas);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        icon.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        icon.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
