/*
 * Computes a point animation's value for one keyframe. Each coordinate goes through MathUtils.lerp
 * from start to end at the keyframe's progress, and the result is written into a single reused
 * PointF.
 */
package app.launcher;

import android.graphics.PointF;

import java.util.List;

/**
 * A point animated between its keyframes' points.
 */
public class PointAnimation extends KeyframeAnimationBase<PointF, PointF> {
    /**
     * Every getValue call returns this same instance, so a caller that keeps a value must copy it
     * before the next call.
     */
    private final PointF point = new PointF();

    public PointAnimation(List<? extends Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        // Both ends are required; a keyframe missing either one fails here and returns no point.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        PointF start = keyframe.startValue;
        PointF end = keyframe.endValue;
        point.set(MathUtils.lerp(start.x, end.x, keyframeProgress), MathUtils.lerp(start.y, end.y, keyframeProgress));
        return point;
    }
}
