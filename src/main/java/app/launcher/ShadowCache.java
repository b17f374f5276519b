/*
 * Renders an icon over two shadows made from its blurred alpha mask. The blur radius and the key
 * shadow's downward shift both equal iconSize / 48, but never less than 1 pixel.
 */
package app.launcher;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;

/**
 * Draws an icon with its shadow under it: a soft ambient shadow all round and a key shadow a
 * little below, both blurred from the icon's alpha, sized for icons of iconSize pixels.
 */
public final class ShadowCache {

    public final int iconSize;
    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float blur;
    private final float keyOffset;

    public ShadowCache(int iconSize) {
        this.iconSize = iconSize;
        // Example: a 192-pixel icon gives 192 / 48 = 4 pixels, while a 24-pixel icon gives 0.5,
        // which is raised to 1.
        this.blur = Math.max(1f, iconSize / 48f);
        this.keyOffset = Math.max(1f, iconSize / 48f);
        blurPaint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
    }

    /**
     * Clears the canvas's bitmap and draws icon back onto it over its shadows, the key shadow at
     * keyAlpha and the ambient one at ambientAlpha (0 to 255).
     */
    public void drawShadow(Bitmap icon, Paint paint, int keyAlpha, int ambientAlpha, Canvas canvas) {
        int[] offset = new int[2];
        // extractAlpha applies the blur filter and writes the mask's top-left position relative to
        // the icon into offset; the blur widens the mask past the icon's edges, so the offset is
        // negative.
        Bitmap shadow = icon.extractAlpha(blurPaint, offset);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // The mask is an alpha-only bitmap, which Canvas draws tinted with the paint's colour,
        // here black; the caller's paint keeps that black colour afterwards.
        paint.setColor(Color.BLACK);
        paint.setAlpha(ambientAlpha);
        canvas.drawBitmap(shadow, offset[0], offset[1], paint);
        paint.setAlpha(keyAlpha);
        canvas.drawBitmap(shadow, offset[0], offset[1] + keyOffset, paint);
        paint.setAlpha(255);
        canvas.drawBitmap(icon, 0f, 0f, paint);
        shadow.recycle();
    }
}
