/*
 * Adjusts a foreground colour until it meets a minimum contrast ratio against a background,
 * blending it in twentieth steps toward black or white.
 */
package app.launcher;

import android.graphics.Color;

/** Keeps a colour readable on a background. */
public final class ColorUtils {
    public static final ColorUtils INSTANCE = new ColorUtils();
    /**
     * Companion is the same object as INSTANCE, so both names reach one shared instance.
     */
    public static final ColorUtils Companion = INSTANCE;

    private ColorUtils() {
    }

    /**
     * The colour, moved toward black on a light background or toward white on a dark one until
     * its contrast with the background reaches minRatio. A fully transparent colour (unset) is
     * returned as is; with adjust false the colour is never changed.
     */
    public int ensureContrast(int color, int background, boolean adjust, double minRatio) {
        if (!adjust || Color.alpha(color) == 0) {
            return color;
        }
        // The background is made fully opaque first, because the contrast calls need an opaque
        // background; its own alpha is otherwise ignored.
        int opaqueBackground = background | 0xFF000000;
        if (androidx.core.graphics.ColorUtils.calculateContrast(color, opaqueBackground) >= minRatio) {
            return color;
        }
        int target = androidx.core.graphics.ColorUtils.calculateLuminance(opaqueBackground) > 0.5 ? Color.BLACK : Color.WHITE;
        int result = color;
        // Example: on a white background (luminance 1, above 0.5) the colour darkens toward black
        // by 0.05 per step; if no blend meets minRatio, step 20 returns black itself.
        for (int step = 1; step <= 20; step++) {
            result = androidx.core.graphics.ColorUtils.blendARGB(color, target, step / 20f);
            if (androidx.core.graphics.ColorUtils.calculateContrast(result, opaqueBackground) >= minRatio) {
                break;
            }
        }
        return result;
    }
}
