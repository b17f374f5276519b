/*
 * Animates a float property: its keyframe value blends the keyframe's start and end floats by the
 * keyframe progress it is given.
 */
package app.launcher;

import java.util.List;

/**
 * A float property animated between its keyframes' values.
 */
public class AnimatableFloatValue extends KeyframedValue<Float, Float> {
    public AnimatableFloatValue(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public KeyframeValue<Float, Float> createKeyframeValue() {
        // Each call makes a new animation over the same keyframe list.
        return new KeyframeValue<Float, Float>(keyframes) {
            @Override
            public Float getValue(Keyframe<Float> keyframe, float keyframeProgress) {
                // A keyframe missing either value cannot be interpolated, so it fails with
                // IllegalStateException.
                if (keyframe.startValue == null || keyframe.endValue == null) {
                    throw new IllegalStateException("Missing values for keyframe.");
                }
                return MathUtils.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress);
            }
        };
    }
}
