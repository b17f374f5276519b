/*
 * Two static wrappers over ColorUtils, in a class that can't be instantiated.
 */
package app.launcher;

import androidx.core.graphics.ColorUtils;

/**
 * Colour arithmetic.
 */
public final class ColorMath {
    private ColorMath() {
    }

    /** The colour with the given alpha (0-255). */
    public static int withAlpha(int color, int alpha) {
        // Only the alpha byte changes; an alpha outside 0-255 throws IllegalArgumentException.
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    /** The colour overlay (with its alpha) laid over the opaque colour base. */
    public static int blend(int overlay, int base) {
        // Source-over compositing: half-transparent white 0x80FFFFFF over opaque black gives about
        // 0xFF808080.
        return ColorUtils.compositeColors(overlay, base);
    }
}
