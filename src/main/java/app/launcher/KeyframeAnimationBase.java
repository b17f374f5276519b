/*
 * Adds nothing to AnimatableValue but a type: it forwards the keyframes, and
 * KeyframesValue.createAnimatableValue returns it.
 */
package app.launcher;

import java.util.List;

/**
 * Another name of AnimatableValue, the animation over a property's keyframes.
 */
public abstract class KeyframeAnimationBase<K, A> extends AnimatableValue<K, A> {
    public KeyframeAnimationBase(List<? extends Keyframe<K>> keyframes) {
        super(keyframes);
    }
}
