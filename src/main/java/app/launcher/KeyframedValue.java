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
}
