/*
 * Keeps the parsed keyframe list as given, without copying it, and leaves building the animation
 * to subclasses; isStatic judges from the list alone whether the value can ever change.
 */
package app.launcher;

import java.util.List;

/**
 * An animatable property as parsed: its keyframes, from which it makes its keyframe animation.
 */
public abstract class KeyframedValue<V, O> {
    public final List<Keyframe<V>> keyframes;

    public KeyframedValue(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    public abstract KeyframeValue<V, O> createKeyframeValue();

    /** Whether the value never changes: no keyframes, or a single one without easing (a held value). */
    public boolean isStatic() {
        if (keyframes.isEmpty()) {
            return true;
        }
        Keyframe<V> only = keyframes.get(0);
        // Two or more keyframes never count as static, even with equal values, while a keyframe
        // made by Keyframe(T) does.
        return keyframes.size() == 1 && only.interpolator == null && only.xInterpolator == null && only.yInterpolator == null;
    }
}
