/*
 * Gives an animation an Integer at each progress: both ends of the keyframe must be present, and
 * the blend between them is rounded to the nearest int.
 */
package app.launcher;

import java.util.List;

/**
 * An integer animated between its keyframes' values.
 */
public class IntegerKeyframeValue extends KeyframeValue<Integer, Integer> {
    public IntegerKeyframeValue(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        // Math.round rounds halves up, so a blend of 12.5 gives 13 and -12.5 gives -12.
        return Math.round(MathUtils.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress));
    }
}
