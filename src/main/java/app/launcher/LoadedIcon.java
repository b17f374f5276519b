/*
 * The constructor derives everything from the bitmap at once: color by sampling its pixels, and
 * data by compressing it to PNG in memory.
 */
package app.launcher;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

/**
 * A rendered icon as it is shown and stored: the bitmap, its colour (the average of its opaque
 * pixels, black for an empty icon) and its PNG bytes.
 */
public final class LoadedIcon {

    public final Bitmap bitmap;
    public final int color;
    public final byte[] data;

    public LoadedIcon(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.color = averageColor(bitmap);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        this.data = out.toByteArray();
    }

    static int averageColor(Bitmap bitmap) {
        long r = 0, g = 0, b = 0, count = 0;
        // Samples a grid rather than every pixel: a 64x48 icon gives step 48/16 = 3, so every
        // third pixel in each direction; icons under 32 pixels on their short side use step 1.
        int step = Math.max(1, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 16);
        for (int y = 0; y < bitmap.getHeight(); y += step) {
            for (int x = 0; x < bitmap.getWidth(); x += step) {
                int pixel = bitmap.getPixel(x, y);
                // Alpha above 127 counts a pixel as opaque, so mostly transparent pixels don't
                // pull the average toward black.
                if (Color.alpha(pixel) > 127) {
                    r += Color.red(pixel);
                    g += Color.green(pixel);
                    b += Color.blue(pixel);
                    count++;
                }
            }
        }
        // Integer division truncates each channel mean; for example, sums of 250 over 3 pixels
        // give 83.
        return count == 0 ? Color.BLACK : Color.rgb((int) (r / count), (int) (g / count), (int) (b / count));
    }
}
