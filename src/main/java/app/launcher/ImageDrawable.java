/*
 * Wraps another drawable, shrinks it inside the given bounds and paints a blurred, tinted copy of
 * its alpha underneath. onBoundsChange computes the centred icon rectangle and drops the cached
 * shadow. draw then rebuilds the shadow lazily through renderShadow and paints it before the icon.
 * Alpha and colour filters pass through to the wrapped drawable, and alpha also reaches the shadow
 * paint.
 */
package app.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import dralalio.launcher.R;

/**
 * An icon drawn over the wallpaper: the drawable, scaled by {@code scale} about the centre of the
 * bounds, over its own shadow in {@code shadowColor}, blurred by {@code shadowRadius} pixels and
 * moved by {@code shadowDx}, {@code shadowDy}. The shadow is rendered once per size.
 */
public final class ImageDrawable extends Drawable {
    public static final Companion Companion = new Companion();

    public final Drawable drawable;
    public final int shadowRadius;
    public final int shadowDx;
    public final int shadowDy;
    public final int shadowColor;
    public final float scale;
    /**
     * The paint carries the shadow colour, so the alpha-only shadow bitmap is drawn tinted in it.
     */
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Rect iconBounds = new Rect();
    private Bitmap shadow;
    /**
     * Filled by extractAlpha; with a blur the shadow bitmap grows past the icon, so this offset
     * moves its corner up and to the left of the icon's.
     */
    private final int[] shadowOffset = new int[2];

    public ImageDrawable(Drawable drawable, int shadowRadius, int shadowDx, int shadowDy, int shadowColor, float scale) {
        this.drawable = drawable;
        this.shadowRadius = shadowRadius;
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;
        this.shadowColor = shadowColor;
        this.scale = scale;
        shadowPaint.setColor(shadowColor);
    }

    /** The drawable with the on-wallpaper shadow of the context's theme. */
    public static ImageDrawable fit(Drawable drawable, Context context, float scale) {
        return new ImageDrawable(drawable,
                context.getResources().getInteger(R.integer.shadow_radius), 0,
                context.getResources().getInteger(R.integer.shadow_dy),
                ThemeAttrsKt.resolveColor(context, R.attr.shadowColorOnWallpaper), scale);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Example: 100 by 100 bounds at the origin with scale 0.8 give an 80 by 80 icon at (10,
        // 10, 90, 90). An odd leftover is split by integer division, so 101 wide at scale 0.5
        // rounds to width 51 and starts at 25.
        int width = Math.round(bounds.width() * scale);
        int height = Math.round(bounds.height() * scale);
        int left = bounds.left + (bounds.width() - width) / 2;
        int top = bounds.top + (bounds.height() - height) / 2;
        iconBounds.set(left, top, left + width, top + height);
        drawable.setBounds(iconBounds);
        // A new size needs a new shadow; it is rendered on the next draw, not here.
        shadow = null;
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn before bounds are set, or when scaling leaves no area.
        if (iconBounds.isEmpty()) {
            return;
        }
        // A fully transparent shadow colour skips both rendering and drawing the shadow.
        if (Color.alpha(shadowColor) != 0) {
            if (shadow == null) {
                shadow = renderShadow();
            }
            // The shadow goes at the icon's corner, plus the blur offset from extractAlpha, plus
            // the configured shift.
            canvas.drawBitmap(shadow, iconBounds.left + shadowOffset[0] + shadowDx,
                    iconBounds.top + shadowOffset[1] + shadowDy, shadowPaint);
        }
        drawable.draw(canvas);
    }

    /** The icon's alpha, blurred; shadowOffset gets where it lies against the icon's corner. */
    private Bitmap renderShadow() {
        Bitmap icon = Bitmap.createBitmap(iconBounds.width(), iconBounds.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        // Moves the icon's corner to the bitmap's origin, because the wrapped drawable draws at
        // its own bounds.
        canvas.translate(-iconBounds.left, -iconBounds.top);
        drawable.draw(canvas);
        Paint blur = new Paint();
        // A radius of 0 or less extracts the alpha without any blur.
        if (shadowRadius > 0) {
            blur.setMaskFilter(new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL));
        }
        Bitmap alpha = icon.extractAlpha(blur, shadowOffset);
        // Only the extracted alpha is kept; the full-colour copy is freed at once.
        icon.recycle();
        return alpha;
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
        // The shadow's own alpha is scaled by the new one: colour alpha 128 stays 128 at alpha 255
        // and becomes 63 at alpha 127.
        shadowPaint.setAlpha(Color.alpha(shadowColor) * alpha / 255);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, whatever the wrapped drawable is, since the shadow is
        // partly transparent.
        return PixelFormat.TRANSLUCENT;
    }

    public static final class Companion {
        /** The drawable of resource resId with the on-wallpaper shadow; bit 4 of mask leaves scale at 1. */
        public static ImageDrawable createDefault(Companion companion, int resId, Context context, float scale, int mask) {
            // The companion passed in is not used; only resId, context, scale and the mask matter.
            if ((mask & 4) != 0) {
                scale = 1.0f;
            }
            return fit(context.getDrawable(resId), context, scale);
        }
    }
}
