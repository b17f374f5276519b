/*
 * Presents two separate float animations, one for x and one for y, as a single point-valued lookup
 * table. The table exposes no keyframes of its own. It counts as empty only when both axes are
 * static. A point animation is obtained only through snapshot, which combines keyframe values
 * created from the two axes.
 */
package app.launcher;

import android.graphics.PointF;

import java.util.List;

public class AnimatableSplitPointValue implements LookupTable<PointF, PointF> {
    public final AnimatableFloatValue xValue;
    public final AnimatableFloatValue yValue;

    public AnimatableSplitPointValue(AnimatableFloatValue animatableFloatValue, AnimatableFloatValue animatableFloatValue2) {
        this.xValue = animatableFloatValue;
        this.yValue = animatableFloatValue2;
    }

    @Override // app.launcher.LookupTable
    public List<Keyframe<PointF>> keys() {
        // Always throws, so callers must build per-axis animations through snapshot instead of
        // reading combined keyframes.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override // app.launcher.LookupTable
    public boolean isEmpty() {
        // If either axis is animated, the table is not empty.
        return this.xValue.isStatic() && this.yValue.isStatic();
    }

    @Override // app.launcher.LookupTable
    @SuppressWarnings("unchecked")
    public AnimatableValue<PointF, PointF> snapshot() {
        // Each call builds a new animation from both sources.
        // PointKeyframeAnimation2 is typed over Object; its values are the point.
        return (AnimatableValue) new PointKeyframeAnimation2(this.xValue.createKeyframeValue(), this.yValue.createKeyframeValue());
    }
}
