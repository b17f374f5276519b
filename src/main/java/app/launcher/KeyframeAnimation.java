/*
 * A keyframe animation whose value a callback can take over. getValue finds the current keyframe
 * and, when a callback is set, passes it the keyframe's frames and values with linear, eased and
 * overall progress instead of interpolating itself.
 */
package app.launcher;

import java.util.List;

/**
 * Another name of AnimatableValue, the animation over a property's keyframes, here with the served
 * Lottie value callback that can replace its value.
 */
public abstract class KeyframeAnimation<K, A> extends AnimatableValue<K, A> {
    /** When set, it gives the value in place of the keyframes. */
    public AnimationValueCallback<A> valueCallback;

    public KeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
        super(keyframes);
    }

    /** The current value: the callback's when one is set, else AnimatableValue's. */
    @SuppressWarnings("unchecked")
    public A getValue() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (valueCallback == null || keyframe == null) {
            return super.getValue();
        }
        // Only the single interpolator is applied. A keyframe with x and y easing gives the
        // callback its linear progress as the eased progress too, so linear 0.5 stays 0.5.
        float linear = getLinearProgress();
        float eased = keyframe.interpolator == null ? linear : keyframe.interpolator.getInterpolation(linear);
        // A callback replaces values of the animation's own type, so the keyframe values are read as A.
        return valueCallback.getValueInternal(keyframe.startFrame,
                keyframe.endFrame == null ? Float.MAX_VALUE : keyframe.endFrame,
                (A) keyframe.startValue, (A) keyframe.endValue, linear, eased, progress);
    }

    /** Told when the animation's value changes. */
    public interface ValueListener extends app.launcher.ValueListener {
    }
}
