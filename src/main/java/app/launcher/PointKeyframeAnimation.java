/*
 * Holds a list of PointF keyframes and, on request, creates a PointAnimation over those same
 * keyframes.
 */
package app.launcher;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeAnimation extends KeyframesValue<PointF, PointF> {
    public PointKeyframeAnimation(List<AnimationKeyframe<PointF>> list) {
        super(list);
    }

    @Override
    public KeyframeAnimationBase<PointF,PointF> createAnimatableValue() {
        return new PointAnimation(this.keyframes);
    }
}
