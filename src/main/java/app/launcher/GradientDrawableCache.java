/*
 * Builds and caches translucent-to-opaque linear gradient drawables for a color, a stop count and
 * a gravity. Each stop keeps the color's RGB, while its alpha rises along a cubic curve. Gravity
 * picks which edge gets the opaque end. A shader factory rescales the gradient to the drawable's
 * size on every resize.
 */
package app.launcher;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public class GradientDrawableCache {

    public static final LruCache<Integer, Drawable> cache = new LruCache<>(10);

    public static Drawable getGradientDrawable(int color, int numStops, int gravity) {
        // Folds the three arguments into one cache key with a multiply-by-31 hash.
        int id = (((color * 31) + numStops) * 31) + gravity;
        Drawable cached = cache.get(id);
        if (cached != null) {
            return cached;
        }
        // At least two stops are used, so max - 1 below is never zero.
        int max = Math.max(numStops, 2);
        PaintDrawable drawable = new PaintDrawable();
        drawable.setShape(new RectShape());
        int[] colors = new int[max];
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = Color.alpha(color);
        float indexF;
        for (int i = 0; i < max; i++) {
            indexF = (float) (((double) i) * 1.0d);
            // Alpha grows as the cube of i/(max-1), clamped to 0..1; with max 3 and alpha 255 the
            // stops get 0, 31 and 255.
            colors[i] = Color.argb((int) (((float) alpha) * Math.max(0.0f, Math.min(1.0f, (float) Math.pow(indexF / ((float) (max - 1)), 3.0d)))), red, green, blue);
        }
        // the opaque end of the gradient lies on the gravity's side
        float top = 0.0f;
        float bottom = 0.0f;
        // Masks 112 and 7 pick the vertical and horizontal bits of an Android Gravity value: 48 is
        // TOP, 80 BOTTOM, 3 LEFT, 5 RIGHT; other values leave both ends of that axis at 0.
        switch (gravity & 112) {
            case 48:
                top = 1.0f;
                break;
            case 80:
                bottom = 1.0f;
                break;
        }
        float left = 0.0f;
        float right = 0.0f;
        switch (gravity & 7) {
            case 3:
                left = 1.0f;
                break;
            case 5:
                right = 1.0f;
                break;
        }
        float startX = left;
        float startY = top;
        float endX = right;
        float endY = bottom;
        // The factory keeps the unit-square endpoints and scales them to pixels each time the
        // shape is resized.
        drawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                float fWidth = width;
                float fHeight = height;
               return  new LinearGradient(startX * fWidth, startY * fHeight, endX * fWidth, endY * fHeight, colors, null, Shader.TileMode.CLAMP);
            }
        });
        // The same Drawable instance is returned to every later caller with this key while it
        // stays among the 10 most recent entries.
        cache.put(id, drawable);
        return drawable;
    }
}
