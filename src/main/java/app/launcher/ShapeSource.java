/*
 * Holds the transform parts of one layer as final references, set once through the constructor and
 * then only read. Any field may be null, so readers must check each part before applying it.
 */
package app.launcher;

/**
 * A layer's transform as ShapeLayerParser reads it: anchor point, position, scale, rotation,
 * opacity, start and end opacity, skew and skew angle. A part that is absent or has no effect is
 * null.
 */
public class ShapeSource {
    public final AnimatedPointValue anchorPoint;
    public final LookupTable position;
    public final AnimatableShapeValue scale;
    public final AnimatableFloatValue rotation;
    public final IntegerKeyframeAnimation opacity;
    public final AnimatableFloatValue startOpacity;
    public final AnimatableFloatValue endOpacity;
    public final AnimatableFloatValue skew;
    public final AnimatableFloatValue skewAngle;

    /**
     * The constructor stores each argument as given and accepts any mix of nulls. The five float
     * values share a type, so swapping two of them is not caught by the compiler.
     */
    public ShapeSource(AnimatedPointValue anchorPoint, LookupTable position, AnimatableShapeValue scale,
                       AnimatableFloatValue rotation, IntegerKeyframeAnimation opacity, AnimatableFloatValue startOpacity,
                       AnimatableFloatValue endOpacity, AnimatableFloatValue skew, AnimatableFloatValue skewAngle) {
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
        this.skew = skew;
        this.skewAngle = skewAngle;
    }
}
