/*
 * Animates between two ARGB colors by decoding each RGB channel to linear light, blending there
 * and re-encoding, while alpha is blended as is.
 */
package app.launcher;

import android.animation.TypeEvaluator;

/**
 * Interpolates ARGB colors, blending the RGB channels in linear space (gamma 2.2).
 */
public class GammaColorEvaluator2 implements TypeEvaluator {

    public static final GammaColorEvaluator2 INSTANCE = new GammaColorEvaluator2();

    @Override
    public Object evaluate(final float offset, final Object start, final Object end) {
        // Each channel is taken from its byte of the packed int and scaled to 0..1, e.g. 128 gives
        // about 0.502, which becomes about 0.2195 after the 2.2 power.
        final float startA = ((((int) start >> 24) & 0xFF) / 255f);
        final float startR = (float) Math.pow(((((int) start >> 16) & 0xFF) / 255f), 2.2);
        final float startG = (float) Math.pow(((((int) start >> 8) & 0xFF) / 255f), 2.2);
        final float startB = (float) Math.pow((((int) start & 0xFF) / 255f), 2.2);

        final float endR = (float) Math.pow(((((int) end >> 16) & 0xFF) / 255f), 2.2);
        final float endG = (float) Math.pow(((((int) end >> 8) & 0xFF) / 255f), 2.2);
        final float endB = (float) Math.pow((((int) end & 0xFF) / 255f), 2.2);

        // Alpha is read from the end color inline and is never gamma-decoded, so it blends on its
        // stored scale.
        final float alpha = ToastHelper.lerp(((((int) end >> 24) & 0xFF) / 255f), startA, offset, startA);
        final float red = ToastHelper.lerp(endR, startR, offset, startR);
        final float green = ToastHelper.lerp(endG, startG, offset, startG);
        final float blue = ToastHelper.lerp(endB, startB, offset, startB);

        // 0.4545… is 1/2.2, which reverses the decode: 0.2195 raised to it is back to about 0.502,
        // times 255 is about 128.
        final float outRed = (float) Math.pow(red, 0.45454545454545453) * 255f;
        final float outGreen = (float) Math.pow(green, 0.45454545454545453) * 255f;
        final float outBlue = (float) Math.pow(blue, 0.45454545454545453) * 255f;

        // Each channel is rounded and shifted back into its byte to rebuild one packed ARGB int.
        return (Math.round(alpha * 255f) << 24) | (Math.round(outRed) << 16) | (Math.round(outGreen) << 8) | Math.round(outBlue);
    }
}
