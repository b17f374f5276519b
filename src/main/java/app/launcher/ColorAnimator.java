package app.launcher;

import android.animation.ArgbEvaluator;

import java.util.List;

/**
 * The animation of a colour property (ColorKeyframeAnimation): two keyframe colours (ARGB ints)
 * blended in linear light, as the platform's ArgbEvaluator does.
 */
public class ColorAnimator extends KeyframeValue<Integer, Integer> {
    public ColorAnimator(List<? extends Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        return (Integer) ArgbEvaluator.getInstance().evaluate(keyframeProgress, keyframe.startValue, keyframe.endValue);
    }
}
