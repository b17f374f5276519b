/*
 * Holds the six animated values of a repeater's transform, each null when the source lacks it, and
 * turns them into the matrix for one copy. The owner registers the present values with a layer,
 * subscribes the repeater to their changes and may route rotation or opacity callbacks to them.
 * getMatrixForCopy reads the current values and builds the matrix for a copy index.
 */
package app.launcher;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.airbnb.lottie.LottieProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The animated transform between a repeater's copies (a parsed ShapeSource): copy n is moved by n
 * times the position, scaled by the scale to the power n and turned by n times the rotation about
 * the anchor point; start and end opacity (percent) fade the copies.
 */
public class RepeaterTransform {
    public final AnimatableValue<PointF, PointF> anchorPoint;
    public final AnimatableValue<PointF, PointF> position;
    public final AnimatableValue<PointF, PointF> scale;
    public final AnimatableValue<Float, Float> rotation;
    public final AnimatableValue<Float, Float> startOpacity;
    public final AnimatableValue<Float, Float> endOpacity;
    /**
     * Reused by every getMatrixForCopy call, so the caller must use or copy the matrix before
     * asking for the next copy.
     */
    private final Matrix matrix = new Matrix();

    public RepeaterTransform(ShapeSource source) {
        anchorPoint = source.anchorPoint == null ? null : source.anchorPoint.createKeyframeValue();
        position = source.position == null ? null : source.position.snapshot();
        scale = source.scale == null ? null : source.scale.createKeyframeValue();
        rotation = source.rotation == null ? null : source.rotation.createKeyframeValue();
        startOpacity = source.startOpacity == null ? null : source.startOpacity.createKeyframeValue();
        endOpacity = source.endOpacity == null ? null : source.endOpacity.createKeyframeValue();
    }

    /**
     * Gives only the present values, in a fixed order, so the layer and the repeater never receive
     * null.
     */
    private List<AnimatableValue<?, ?>> animations() {
        List<AnimatableValue<?, ?>> animations = new ArrayList<>();
        for (AnimatableValue<?, ?> animation : new AnimatableValue<?, ?>[]{anchorPoint, position, scale, rotation, startOpacity, endOpacity}) {
            if (animation != null) {
                animations.add(animation);
            }
        }
        return animations;
    }

    /** Lets the layer drive the transform's animations. */
    public void addLayer(LayerModel layer) {
        for (AnimatableValue<?, ?> animation : animations()) {
            layer.addAnimation(animation);
        }
    }

    /** Tells the repeater when any value of the transform changes. */
    public void setRepeater(ValueListener repeater) {
        for (AnimatableValue<?, ?> animation : animations()) {
            animation.listeners.add(repeater);
        }
    }

    /** Takes a callback for the transform's float values (rotation, start and end opacity). */
    @SuppressWarnings("unchecked")
    public <T> boolean applyValueCallback(T property, ValueCallback<T> callback) {
        AnimatableValue<Float, Float> target;
        // Properties are compared by identity with the LottieProperty constants, so only those
        // exact objects match.
        if (property == LottieProperty.TRANSFORM_ROTATION) {
            target = rotation;
        } else if (property == LottieProperty.TRANSFORM_START_OPACITY) {
            target = startOpacity;
        } else if (property == LottieProperty.TRANSFORM_END_OPACITY) {
            target = endOpacity;
        } else {
            // Any other property, including position, scale and anchor point, gives false.
            return false;
        }
        // A matched property whose value is absent still returns true, and the callback is not
        // kept.
        if (target != null) {
            target.valueCallback = (ValueCallback<Float>) callback;
        }
        return true;
    }

    /**
     * amount is the copy index and may be fractional. For amount 2 with position (10, 0), scale
     * (1.5, 1.5) and rotation 30, the copy is moved by (20, 0), scaled by 2.25 and turned 60
     * degrees.
     */
    public Matrix getMatrixForCopy(float amount) {
        PointF move = position == null ? null : position.getValue();
        PointF factor = scale == null ? null : scale.getValue();
        // Each step is pre-applied, so for a point the rotation happens first, then the scale,
        // then the move.
        matrix.reset();
        if (move != null) {
            matrix.preTranslate(move.x * amount, move.y * amount);
        }
        if (factor != null) {
            // Scale compounds per copy: a factor of 0.5 gives 0.125 for copy 3, and copy 0 is
            // always scaled by 1 since any power 0 is 1.
            matrix.preScale((float) Math.pow(factor.x, amount), (float) Math.pow(factor.y, amount));
        }
        if (rotation != null) {
            PointF anchor = anchorPoint == null ? null : anchorPoint.getValue();
            // Without an anchor value the rotation pivots on (0, 0).
            matrix.preRotate(rotation.getValue() * amount, anchor == null ? 0f : anchor.x, anchor == null ? 0f : anchor.y);
        }
        return matrix;
    }
}
