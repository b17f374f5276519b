/*
 * Same shape as KeyframedValue, but over AnimationKeyframe items, returning a
 * KeyframeAnimationBase, and with no static check.
 */
package app.launcher;

import java.util.List;

/**
 * An animatable property as parsed: its keyframes, from which it makes its keyframe animation.
 */
public abstract class KeyframesValue<V, O> {
    public final List<AnimationKeyframe<V>> keyframes;

    public KeyframesValue(List<AnimationKeyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    public abstract KeyframeAnimationBase<V, O> createAnimatableValue();
}
