/*
 * extract scales the bitmap down with sizeFor when it is too large, then sorts the pixels that are
 * opaque enough into 4096 colour buckets. It returns the mean colour of the fullest bucket, with
 * hints taken from the mean luminance. The result holds a one-colour palette and a WallpaperColors
 * hint mask. An image whose pixels are all mostly transparent gives null. A scaled copy is
 * recycled; the caller's bitmap is not.
 */
package app.launcher;

import android.app.WallpaperColors;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Size;

import androidx.core.graphics.ColorUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the dominant colour of an image, as the wallpaper's primary colour when the system gives
 * none, with the hints the system would give: dark text fits a light image, a dark theme a dark one.
 */
public final class ColorExtractor {
    /** Images are sampled at no more than this many pixels. */
    private static final int MAX_PIXELS = 112 * 112;

    public final int[] palette;
    public final int hints;

    private ColorExtractor(int[] palette, int hints) {
        this.palette = palette;
        this.hints = hints;
    }

    /** A size with the aspect of w x h and at most MAX_PIXELS pixels. */
    public static Size sizeFor(int w, int h) {
        // The area stays near MAX_PIXELS and is never enlarged: 1000 x 500 gives a scale of
        // sqrt(12544 / 500000) ≈ 0.158, which makes 158 x 79 = 12482 pixels.
        double scale = Math.min(1.0, Math.sqrt((double) MAX_PIXELS / ((double) w * h)));
        // max(1, ...) keeps a very thin image from getting a zero side: 20000 x 1 gives 15839 x 0,
        // raised to 15839 x 1.
        return new Size(Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)));
    }

    /**
     * The most frequent colour, counted in buckets of 4 bits a channel and given as the mean of
     * its bucket; the hints follow the mean luminance of the whole image.
     */
    public static ColorExtractor extract(Bitmap bitmap) {
        Bitmap sample = bitmap;
        // Only bitmaps over the limit are scaled, with filtering on; smaller ones are read as they
        // are.
        if (bitmap.getWidth() * bitmap.getHeight() > MAX_PIXELS) {
            Size size = sizeFor(bitmap.getWidth(), bitmap.getHeight());
            sample = Bitmap.createScaledBitmap(bitmap, size.getWidth(), size.getHeight(), true);
        }
        int[] pixels = new int[sample.getWidth() * sample.getHeight()];
        sample.getPixels(pixels, 0, sample.getWidth(), 0, 0, sample.getWidth(), sample.getHeight());
        Map<Integer, long[]> buckets = new HashMap<>();
        double luminance = 0;
        int counted = 0;
        for (int pixel : pixels) {
            // Pixels with alpha below 128 count neither for the colour nor for the luminance.
            if (Color.alpha(pixel) < 128) {
                continue;
            }
            // The key is built from the top 4 bits of red, green and blue: 0xFF3A7CC1 keeps 3, 7
            // and C, which gives 0x37C.
            int key = ((pixel >> 20) & 0xF) << 8 | ((pixel >> 12) & 0xF) << 4 | ((pixel >> 4) & 0xF);
            long[] sum = buckets.get(key);
            if (sum == null) {
                sum = new long[4];
                buckets.put(key, sum);
            }
            // Slot 0 counts the bucket's pixels; slots 1 to 3 sum red, green and blue for the
            // bucket's mean.
            sum[0]++;
            sum[1] += Color.red(pixel);
            sum[2] += Color.green(pixel);
            sum[3] += Color.blue(pixel);
            // Alpha is forced to full so the luminance reflects the colour alone.
            luminance += ColorUtils.calculateLuminance(pixel | 0xFF000000);
            counted++;
        }
        if (sample != bitmap) {
            sample.recycle();
        }
        if (counted == 0) {
            return null;
        }
        long[] best = null;
        for (long[] sum : buckets.values()) {
            // Strictly greater, so on a tie the bucket met first in HashMap order wins.
            if (best == null || sum[0] > best[0]) {
                best = sum;
            }
        }
        // Integer division gives the channel means; for example, 3 pixels whose red sums to 300
        // give 100.
        int dominant = Color.rgb((int) (best[1] / best[0]), (int) (best[2] / best[0]), (int) (best[3] / best[0]));
        double mean = luminance / counted;
        // A mean above 0.5 counts as light and below 0.25 as dark; values in between get no hint.
        int hints = mean > 0.5 ? WallpaperColors.HINT_SUPPORTS_DARK_TEXT
                : mean < 0.25 ? WallpaperColors.HINT_SUPPORTS_DARK_THEME : 0;
        return new ColorExtractor(new int[] {dominant}, hints);
    }
}
