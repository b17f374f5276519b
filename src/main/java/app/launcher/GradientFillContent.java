/*
 * Draws a linear or radial gradient fill whose start point, end point and color stops are animated
 * values registered with the animation host, with this layer added as a listener on each. On draw
 * it builds a key from the quantized progress of those three animations, looks up a cached shader
 * by that key, and only on a miss builds and caches a new one. The shader is then set on the paint
 * and the base layer does the actual drawing. A color-stop value callback, installed through
 * setValueCallback, overrides the animated colors whenever a shader is built.
 */
package app.launcher;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

public class GradientFillContent extends BaseLayer {
  public final GradientCache<LinearGradient> linearGradientCache = new GradientCache<>(10);
  public final GradientCache<RadialGradient> radialGradientCache = new GradientCache<>(10);
  public final RectF bounds = new RectF();
  public final String name;
  public final int gradientType;
  public final boolean hidden;
  public final int cacheSteps;
  public final AnimatableValue<GradientColor, GradientColor> colorStops;
  public final AnimatableValue<PointF, PointF> startPoint;
  public final AnimatableValue<PointF, PointF> endPoint;
  public ColorCallback colorCallback;

  public GradientFillContent(DrawableHost drawableHost, AnimationHost animHost, ItemSpec spec) {
    super(drawableHost, animHost,
        BitHelper.normalizeCount(spec.count),
        BitHelper.normalizeSize(spec.size),
        spec.scale,
        spec.host,
        spec.tail,
        spec.children,
        spec.fallback);
    this.name = spec.title;
    this.gradientType = spec.index;
    this.hidden = spec.enabled;
    // Number of quantization steps used by getCacheKey; the max size divided by 32 and truncated,
    // so a max size of 320 gives 10 steps, and a max size below 32 gives 0, making every key 17.
    this.cacheSteps = (int) (drawableHost.renderer.getMaxSize() / 32.0f);
    colorStops = spec.parent.createKeyframeValue();
    colorStops.listeners.add(this);
    animHost.addAnimation(colorStops);
    startPoint = spec.startPoint.createAnimatableValue();
    startPoint.listeners.add(this);
    animHost.addAnimation(startPoint);
    endPoint = spec.endPoint.createAnimatableValue();
    endPoint.listeners.add(this);
    animHost.addAnimation(endPoint);
  }

  // Replaces the gradient colors with those from the color callback, if one is set.
  public final int[] applyDynamicColors(int[] colors) {
    if (colorCallback != null) {
      Integer[] dynamicColors = (Integer[]) colorCallback.getValue();

      // When the lengths match, the incoming array is overwritten in place rather than copied, so
      // the caller's color array receives the callback colors.
      int[] newColors = colors.length == dynamicColors.length ? colors : new int[dynamicColors.length];

      for (int i = 0; i < dynamicColors.length; i++) {
        newColors[i] = dynamicColors[i];
      }
      return newColors;
    }
    return colors;
  }

  // Builds a cache key from the quantized progress of the three animations.
  public final int getCacheKey() {
    int startPointProgress = Math.round(startPoint.progress * cacheSteps);
    int endPointProgress = Math.round(endPoint.progress * cacheSteps);
    int colorStopProgress = Math.round(colorStops.progress * cacheSteps);
    int hash = 17;

    // Zero terms are skipped because multiplying by 0 would wipe out the other factors. Example
    // with 10 steps: progresses 0.5, 0 and 0.2 give 5, 0 and 2, so the key is 17*31*5*31*2 =
    // 163370.
    if (startPointProgress != 0) {
      hash = hash * 31 * startPointProgress;
    }

    if (endPointProgress != 0) {
      hash = hash * 31 * endPointProgress;
    }

    if (colorStopProgress != 0) {
      hash = hash * 31 * colorStopProgress;
    }
    return hash;
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    // A hidden fill returns before touching the paint, so nothing of this layer is drawn.
    if (hidden) return;
    computeBounds(bounds, parentMatrix, false);
    Shader shader;
    // Type 1 selects a linear gradient; every other value falls through to the radial branch, each
    // with its own cache.
    if (gradientType == 1) {
      int hash = getCacheKey();
      shader = linearGradientCache.get(hash);
      if (shader == null) {
        PointF startPoint = this.startPoint.getValue();
        PointF endPoint = this.endPoint.getValue();
        GradientColor colors = colorStops.getValue();
        int[] newColors = applyDynamicColors(colors.colors);
        float[] positions = colors.positions;
        shader = new LinearGradient(
            startPoint.x,
            startPoint.y,
            endPoint.x,
            endPoint.y,
            newColors,
            positions,
            Shader.TileMode.CLAMP);
        ((GradientCache) linearGradientCache).put(hash, shader);
      }
    } else {
      int hash = getCacheKey();
      shader = radialGradientCache.get(hash);
      if (shader == null) {
        PointF startPoint = this.startPoint.getValue();
        PointF endPoint = this.endPoint.getValue();
        GradientColor colors = colorStops.getValue();
        int[] newColors = applyDynamicColors(colors.colors);
        float[] positions = colors.positions;

        float x = startPoint.x;
        float y = startPoint.y;
        // The radius is the distance from start to end. For example, start (0,0) and end (3,4)
        // give 5. Android's RadialGradient needs a radius above 0, so equal points use the
        // smallest positive radius.
        float hypot = (float) Math.hypot(endPoint.x - x, endPoint.y - y);
        if (hypot <= 0) {
          hypot = Float.MIN_VALUE;
        }
        shader =
            new RadialGradient(
                x,
                y,
                hypot,
                newColors,
                positions,
                Shader.TileMode.CLAMP);
        ((GradientCache) radialGradientCache).put(hash, shader);
      }
    }
    // The matrix is applied on every draw, not when the shader is built, because a cached shader
    // is reused under whatever parent matrix the current frame has.
    shader.setLocalMatrix(parentMatrix);
    paint.setShader(shader);
    super.draw(canvas, parentMatrix, parentAlpha);
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public <T> void setValueCallback(T property, ValueCallback<T> callback) {
    super.setValueCallback(property, callback);
    // Only the color-stop property is handled here; other properties are left to the base class
    // call above.
    if (property == PropertyKeys.COLOR_STOPS) {
      if (colorCallback != null) {
        // The previous callback is removed from the host's animations first so that replacing a
        // callback does not leave the old one registered.
        animHost.animations.remove(colorCallback);
      }
      // Passing null clears the override, and applyDynamicColors then returns the animated colors
      // unchanged.
      if (callback == null) {
        colorCallback = null;
      } else {
        colorCallback = new ColorCallback<>(callback, null);
        colorCallback.listeners.add(this);

        animHost.addAnimation(colorCallback);
      }
    }
  }
}
