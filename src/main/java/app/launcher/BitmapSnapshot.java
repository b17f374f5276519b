/*
 * Encodes a bitmap as PNG bytes and picks a dominant color from a grid of pixel samples. The first
 * pass sums saturation times value per whole-degree hue and tracks the heaviest hue. The second
 * pass groups kept samples of that hue by saturation and value and keeps the sample from the
 * heaviest group. If encoding throws, pngBytes is null and dominantColor is 0.
 */
package app.launcher;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class BitmapSnapshot {
    public final int dominantColor;
    public final byte[] pngBytes;

    public BitmapSnapshot(Bitmap bitmap) {
        byte[] bytes;
        try {
            // Capacity is the raw size at four bytes per pixel.
            ByteArrayOutputStream stream = new ByteArrayOutputStream(bitmap.getWidth() * bitmap.getHeight() * 4);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
            bytes = stream.toByteArray();
        } catch (IOException e) {
            ExceptionLogger.logException(e, "Could not write bitmap");
            bytes = null;
        }
        this.pngBytes = bytes;

        int color = 0;
        if (this.pngBytes != null) {
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            // Grid step giving roughly 40 sampled pixels
            int step = (int) Math.sqrt((double) (height * width) / 40);
            // For 100x100 the step is (int) sqrt(250) = 15, visiting 7 by 7 = 49 points; small
            // bitmaps would give 0, hence the floor of 1.
            if (step < 1) {
                step = 1;
            }
            float[] hsv = new float[3];
            float[] hueWeights = new float[360];
            int bestHue = -1;
            int[] samples = new int[40];
            int sampleCount = 0;
            float bestHueWeight = -1.0F;
            // Black unless a sample of the dominant hue wins below
            color = -16777216;

            for (int y = 0; y < height; y += step) {
                for (int x = 0; x < width; x += step) {
                    int pixel = bitmap.getPixel(x, y);
                    // Pixels with alpha below 128 are skipped; the rest are forced fully opaque
                    // before conversion.
                    if ((pixel >> 24 & 0xff) >= 128) {
                        int opaque = pixel | 0xff000000;
                        Color.colorToHSV(opaque, hsv);
                        int hue = (int) hsv[0];
                        if (hue >= 0 && hue < 360) {
                            // All qualifying samples weight the hues, but only the first 40 are
                            // kept for the second pass.
                            if (sampleCount < 40) {
                                samples[sampleCount] = opaque;
                                sampleCount++;
                            }
                            float weight = hsv[1] * hsv[2];
                            hueWeights[hue] += weight;
                            // Strictly greater, so on a tie the hue that reached the weight first
                            // stays best.
                            if (hueWeights[hue] > bestHueWeight) {
                                bestHueWeight = hueWeights[hue];
                                bestHue = hue;
                            }
                        }
                    }
                }
            }

            SparseArray<Float> weights = new SparseArray<>();
            float bestWeight = -1.0F;

            for (int index = 0; index < sampleCount; index++) {
                int sample = samples[index];
                Color.colorToHSV(sample, hsv);
                // If no pixel qualified, bestHue stays -1, nothing matches and the color stays
                // black.
                if ((int) hsv[0] == bestHue) {
                    float saturation = hsv[1];
                    float value = hsv[2];
                    // Saturation scaled by 100 plus value scaled by 10000: 0.5 and 0.8 give 50 +
                    // 8000 = 8050.
                    int key = (int) (100 * saturation) + (int) (10000 * value);
                    float weight = saturation * value;
                    Float previous = weights.get(key);
                    if (previous != null) {
                        weight += previous;
                    }
                    weights.put(key, weight);
                    if (weight > bestWeight) {
                        color = sample;
                        bestWeight = weight;
                    }
                }
            }
        }

        this.dominantColor = color;
    }
}
