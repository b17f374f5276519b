/*
 * Measures how much of a square slot a drawable's opaque pixels fill and returns a length factor
 * that brings that share down to the inscribed circle's. Each call paints the drawable into one
 * shared size-by-size bitmap, counts the covered pixels, then takes a square root so the one
 * factor can scale width and height together.
 */
package app.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;

/**
 * Scales icons so that they look the same size: an icon whose visible pixels cover more than the
 * circle inscribed in the square slot is shrunk until they cover as much as that circle.
 * Adaptive icons already have the launcher's shape and keep their size. One instance serves all
 * loaders.
 */
public final class IconShadowScaler {

    public static final Object LOCK = new Object();
    public static IconShadowScaler instance;

    /** The share of a square that its inscribed circle covers. */
    static final float CIRCLE_AREA = (float) (Math.PI / 4);

    public final int size;
    private final Bitmap bitmap;
    private final Canvas canvas;

    public IconShadowScaler(int size) {
        this.size = size;
        this.bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas(bitmap);
    }

    /**
     * Synchronized because every call reuses the same bitmap and canvas, so two callers at once
     * would count each other's pixels.
     */
    public synchronized float getScale(Drawable drawable) {
        if (drawable instanceof AdaptiveIconDrawable || drawable instanceof AdaptiveIconLayers) {
            return 1f;
        }
        bitmap.eraseColor(Color.TRANSPARENT);
        Rect oldBounds = new Rect(drawable.getBounds());
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);
        // Restores the caller's bounds, so measuring does not move the icon where it is shown.
        drawable.setBounds(oldBounds);
        int[] pixels = new int[size * size];
        bitmap.getPixels(pixels, 0, size, 0, 0, size, size);
        int covered = 0;
        for (int pixel : pixels) {
            // Pixels with alpha of 40 or less do not count as covered.
            if (Color.alpha(pixel) > 40) {
                covered++;
            }
        }
        float share = covered / (float) pixels.length;
        // The share is of area but the factor is of length, hence the root: 9,000 of 10,000 pixels
        // gives share 0.9 and sqrt(0.785 / 0.9) ≈ 0.934, which brings the covered share back to
        // about 0.785.
        return share <= CIRCLE_AREA ? 1f : (float) Math.sqrt(CIRCLE_AREA / share);
    }
}
