/*
 * A keyframe animation over GradientColor. getValue needs both ends of the current keyframe and
 * leaves the blend to GradientColor.lerp, using the progress within that keyframe.
 */
package app.launcher;

import java.util.List;

/**
 * The animation of a gradient's colours (ColorKeyframeAnimation): the two keyframes' stops blended,
 * positions linearly and colours as the platform's ArgbEvaluator does.
 */
public class ColorAnimator extends KeyframeValue<GradientColor, GradientColor> {
    public ColorAnimator(List<? extends Keyframe<GradientColor>> keyframes) {
        super(keyframes);
    }

    @Override
    public GradientColor getValue(Keyframe<GradientColor> keyframe, float keyframeProgress) {
        // A keyframe without both ends can't be interpolated, so it throws instead of returning a
        // partial gradient.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        return GradientColor.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress);
    }
}
