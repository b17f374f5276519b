/*
 * Animator evaluator that blends two ARGB colors in linear light. Alpha is interpolated directly.
 * Each RGB channel is raised to the power 2.2 before interpolation and raised to 1/2.2 afterwards.
 */
package app.launcher;

import android.animation.TypeEvaluator;

public class GammaColorEvaluator implements TypeEvaluator {
   public static final GammaColorEvaluator INSTANCE;

   static {
      INSTANCE = new GammaColorEvaluator();
   }

   @Override
   public Object evaluate(float fraction, Object startColor_boxed, Object endColor_boxed) {
      int startColor = ((Integer) startColor_boxed).intValue();
      int endColor = ((Integer) endColor_boxed).intValue();
      float startA = (int) (startColor >> 24 & 255) / 255.0f;
      // Example: a red byte of 128 becomes (128/255)^2.2 ≈ 0.22 here, and the final step turns
      // 0.22 back into about 128.
      float startR = (float) Math.pow((int) (startColor >> 16 & 255) / 255.0f, 2.2);
      float startG = (float) Math.pow((int) (startColor >> 8 & 255) / 255.0f, 2.2);
      float startB = (float) Math.pow((int) (startColor & 255) / 255.0f, 2.2);
      float endA = (int) (endColor >> 24 & 255) / 255.0f;
      float endR = (float) Math.pow((int) (endColor >> 16 & 255) / 255.0f, 2.2);
      float endG = (float) Math.pow((int) (endColor >> 8 & 255) / 255.0f, 2.2);
      float endB = (float) Math.pow((int) (endColor & 255) / 255.0f, 2.2);
      float a = ToastHelper.lerp(endA, startA, fraction, startA);
      float r = ToastHelper.lerp(endR, startR, fraction, startR);
      float g = ToastHelper.lerp(endG, startG, fraction, startG);
      float b = ToastHelper.lerp(endB, startB, fraction, startB);
      // Each channel is scaled back to 0–255 and rounded, then packed as alpha, red, green and
      // blue from the high byte to the low byte.
      return Math.round(255.0f * a) << 24
              | Math.round(255.0f * ((float) Math.pow((double) r, 0.45454545454545453))) << 16
              | Math.round(255.0f * ((float) Math.pow((double) g, 0.45454545454545453))) << 8
              | Math.round(255.0f * ((float) Math.pow((double) b, 0.45454545454545453)));
   }
}
