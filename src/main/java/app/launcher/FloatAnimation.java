/*
 * Turns each keyframe into a float by MathUtils.lerp of its start and end values at the keyframe's
 * progress. getFloatValue returns a primitive, with 0 when no value exists.
 */
package app.launcher;

import java.util.List;

/** A float animated between its keyframes' values. */
public class FloatAnimation extends KeyframeAnimation<Float, Float> {
    public FloatAnimation(List<? extends Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public Float getValue(Keyframe<Float> keyframe, float keyframeProgress) {
        // A missing end value is an error here, whereas FontFrameAnimation falls back to the start
        // value.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        return MathUtils.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress);
    }

    /** The current value, 0 when there is none. */
    public float getFloatValue() {
        Float value = getValue();
        return value == null ? 0f : value;
    }
}
