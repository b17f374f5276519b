/*
 * Draws a bitmap scaled into the drawable's bounds through one Paint, so alpha and colour-filter
 * changes apply to every later draw and each change requests a redraw. The intrinsic size is the
 * bitmap's own pixel size, and opacity is always reported as translucent. The desaturating filter
 * is built on first use and then shared by all icons.
 */
package app.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * An icon drawn from a bitmap. An icon that is not tinted (an app that cannot be launched now) is
 * drawn through the {@link #empty} filter, which takes its colours out.
 */
public class TintableIcon extends Drawable {
    /** The filter of an untinted icon: all saturation removed. */
    public static final Lazy<ColorFilter> empty = LazyKt.lazy(() -> {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 maps every colour to its grey level and leaves alpha untouched, so the icon
        // keeps its shape and loses its colours.
        matrix.setSaturation(0f);
        return new ColorMatrixColorFilter(matrix);
    });

    public final Bitmap bitmap;
    /**
     * Bitmap filtering smooths the scaling when the bounds differ from the bitmap's size, and
     * anti-aliasing smooths the edges.
     */
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    /** Whether the icon shows its own colours; the filter is set by whoever changes this. */
    public boolean tinted = true;

    public TintableIcon(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        // A null source rect draws the whole bitmap stretched into the bounds; a 48×48 bitmap in
        // 96×96 bounds draws at twice its size.
        canvas.drawBitmap(bitmap, null, getBounds(), paint);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent is returned whatever the bitmap holds, because setAlpha or the bitmap's own
        // alpha can leave pixels partly see-through.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }
}
