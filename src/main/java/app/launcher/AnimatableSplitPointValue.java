package app.launcher;

import android.graphics.PointF;

import java.util.List;

/**
 * A point whose x and y are animated by two separate float sources.
 */
public class AnimatableSplitPointValue implements LookupTable<PointF, PointF> {
    public final FloatValueSource xValue;
    public final FloatValueSource yValue;

    public AnimatableSplitPointValue(FloatValueSource animatableFloatValue, FloatValueSource animatableFloatValue2) {
        this.xValue = animatableFloatValue;
        this.yValue = animatableFloatValue2;
    }

    @Override // app.launcher.LookupTable
    public List<Keyframe<PointF>> keys() {
        // This value has no keyframes of its own; callers must use snapshot().
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override // app.launcher.LookupTable
    public boolean isEmpty() {
        // Counts as empty only when both components are constant.
        return this.xValue.isConstant() && this.yValue.isConstant();
    }

    @Override // app.launcher.LookupTable
    public KeyframeAnimationBase<PointF, PointF> snapshot() {
        // Each call builds a new animation from both sources.
        return new PointKeyframeAnimation2(this.xValue.toAnimation(), this.yValue.toAnimation());
    }
}
