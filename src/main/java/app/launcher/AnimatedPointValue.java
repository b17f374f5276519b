/*
 * Animates a point property: the keyframe value interpolates x and y separately by the same
 * keyframe progress. The same keyframe list is also offered as a lookup table, whose keys,
 * emptiness and snapshot come from this value.
 */
package app.launcher;

import android.graphics.PointF;

import java.util.List;

/**
 * A point property animated between its keyframes' values, x and y each on its own.
 */
public class AnimatedPointValue extends KeyframedValue<PointF, PointF> implements LookupTable<PointF, PointF> {
    public AnimatedPointValue(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public List<Keyframe<PointF>> keys() {
        return keyframes;
    }

    @Override
    public boolean isEmpty() {
        // Emptiness is reported exactly as isStatic reports it.
        return isStatic();
    }

    @Override
    public AnimatableValue<PointF, PointF> snapshot() {
        // Each snapshot is a new animation, so separate callers do not share progress.
        return createKeyframeValue();
    }

    @Override
    public KeyframeValue<PointF, PointF> createKeyframeValue() {
        return new KeyframeValue<PointF, PointF>(keyframes) {
            @Override
            public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
                // A keyframe missing either point cannot be interpolated, so it fails with
                // IllegalStateException.
                if (keyframe.startValue == null || keyframe.endValue == null) {
                    throw new IllegalStateException("Missing values for keyframe.");
                }
                return new PointF(MathUtils.lerp(keyframe.startValue.x, keyframe.endValue.x, keyframeProgress),
                        MathUtils.lerp(keyframe.startValue.y, keyframe.endValue.y, keyframeProgress));
            }
        };
    }
}
