/*
 * Adds nothing to AnimatableValue but a type; KeyframedValue.createKeyframeValue returns it.
 */
package app.launcher;

import java.util.List;

/**
 * Another name of AnimatableValue, the animation over a property's keyframes.
 */
public abstract class KeyframeValue<K, A> extends AnimatableValue<K, A> {
    public KeyframeValue(List<? extends Keyframe<K>> keyframes) {
        super(keyframes);
    }
}
