/*
 * Derives a four-colour palette from one wallpaper colour and stores it in preferences. create
 * forces the colour opaque, picks black or white text by contrast, fades that text for secondary
 * use and blends toward it for the background. save writes the four values under fixed keys, and
 * equals and hashCode compare only those four colours.
 */
package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import dralalio.launcher.R;

/**
 * The launcher's colours taken from the wallpaper: the primary colour, the title text and
 * secondary (accent) text colours readable on it, and a background colour beside it.
 */
public final class ThemeColors {
    public static final Companion Companion = new Companion();

    public final int primary;
    public final int text;
    public final int accent;
    public final int background;

    public ThemeColors(int primary, int text, int accent, int background, Object marker) {
        this.primary = primary;
        this.text = text;
        this.accent = accent;
        this.background = background;
    }

    /**
     * The palette of a primary colour: white text on dark colours, black on light ones (whichever
     * contrasts more), the secondary text at 70% of it, and a background one fifth of the way
     * towards the text colour. Null for a fully transparent colour.
     */
    public static ThemeColors create(Context context, int primary) {
        if (Color.alpha(primary) == 0) {
            return null;
        }
        // Worked example: 0x80FF0000 (half-transparent red) becomes 0xFFFF0000. White contrasts
        // about 4.0 against it and black about 5.25, so the text is black, the accent 0xB2000000
        // and the background 0xFFCC0000.
        int opaque = ColorUtils.setAlphaComponent(primary, 255);
        // Ties go to white, since the comparison is >=.
        int text = ColorUtils.calculateContrast(Color.WHITE, opaque) >= ColorUtils.calculateContrast(Color.BLACK, opaque)
                ? Color.WHITE : Color.BLACK;
        // 255 × 0.7 = 178.5, truncated to alpha 178 (0xB2).
        int accent = ColorUtils.setAlphaComponent(text, (int) (255 * 0.7f));
        int background = ColorUtils.blendARGB(opaque, text, 0.2f);
        return new ThemeColors(opaque, text, accent, background, null);
    }

    /**
     * Only puts the values into the editor; the caller must still apply or commit it for them to
     * be stored.
     */
    public void save(SharedPreferences.Editor editor) {
        editor.putInt("dralalio.launcher.key.WALLPAPER_PRIMARY_COLOR", primary)
                .putInt("dralalio.launcher.key.WALLPAPER_PRIMARY_TITLE_TEXT_COLOR", text)
                .putInt("dralalio.launcher.key.WALLPAPER_PRIMARY_BODY_TEXT_COLOR", accent)
                .putInt("dralalio.launcher.key.WALLPAPER_COLOR_PRIMARY_BACKGROUND", background);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ThemeColors)) {
            return false;
        }
        ThemeColors o = (ThemeColors) other;
        return primary == o.primary && text == o.text && accent == o.accent && background == o.background;
    }

    @Override
    public int hashCode() {
        return ((primary * 31 + text) * 31 + accent) * 31 + background;
    }

    public static final class Companion {
        /** The palette of the app's own primary colour, before any wallpaper colour is known. */
        public ThemeColors defaultColors(Context context) {
            return create(context, context.getColor(R.color.primary));
        }

        public ThemeColors fromPrimaryColor(Context context, int primary) {
            return create(context, primary);
        }
    }
}
