/*
 * Holds one keyframe's value pair, frame range and easing, as the parsers build it and the
 * keyframe animations read it. Every constructor ends in the private full one. The public ones
 * choose a single interpolator or an x and y pair, the one-value form builds a held value, and the
 * copy form rebinds a keyframe to another composition.
 */
package app.launcher;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * One keyframe of an animation: values at its start and end frames and the easing between them
 * (one interpolator, or one per axis). A static value is a keyframe whose start and end are equal.
 */
public class Keyframe<T> {
    public final Composition composition;
    public final T startValue;
    /**
     * Not final because KeyframeListParser.setEndFrames fills a missing end value from the next
     * keyframe's start value.
     */
    public T endValue;
    /**
     * The public constructors set either this or the x and y pair, never both; whichever form is
     * not chosen stays null.
     */
    public final Interpolator interpolator;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;
    public final float startFrame;
    /**
     * Boxed so it can be null until known. setEndFrames overwrites it with the next keyframe's
     * start frame, and KeyframeAnimation reads null as Float.MAX_VALUE.
     */
    public Float endFrame;
    /** The path's control points at this keyframe, for position paths. */
    public PointF outTangent;
    public PointF inTangent;

    public Keyframe(Composition composition, T startValue, T endValue, Interpolator interpolator,
                    float startFrame, Float endFrame) {
        this(composition, startValue, endValue, interpolator, null, null, startFrame, endFrame);
    }

    public Keyframe(Composition composition, T startValue, T endValue, Interpolator xInterpolator,
                    Interpolator yInterpolator, float startFrame, Float endFrame) {
        this(composition, startValue, endValue, null, xInterpolator, yInterpolator, startFrame, endFrame);
    }

    public Keyframe(T value) {
        this(null, value, value, null, null, null, Float.MIN_VALUE, Float.MAX_VALUE);
    }

    /** A copy of [other] for [composition]: its values, frames, easing and tangents. */
    public Keyframe(Composition composition, Keyframe<T> other) {
        this(composition, other.startValue, other.endValue, other.interpolator, other.xInterpolator,
                other.yInterpolator, other.startFrame, other.endFrame);
        // The tangents are not constructor parameters, so they are copied after delegation; the
        // copy shares the same PointF objects.
        this.outTangent = other.outTangent;
        this.inTangent = other.inTangent;
    }

    private Keyframe(Composition composition, T startValue, T endValue, Interpolator interpolator,
                     Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }
}
