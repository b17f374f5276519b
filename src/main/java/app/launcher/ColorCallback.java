/*
 * Built with an empty keyframe list, so both getValue forms return the same thing: the callback's
 * result when valueCallback is set, otherwise the fixed value.
 */
package app.launcher;

import java.util.Collections;

/**
 * An animation without keyframes whose value a value callback gives (a property's value set from
 * outside, such as a gradient's colours); without a callback, the value given.
 */
public class ColorCallback<T> extends AnimatableValue<T, T> {
    public final T value;

    public ColorCallback(ValueCallback<T> callback, T value) {
        super(Collections.<Keyframe<T>>emptyList());
        this.valueCallback = callback;
        this.value = value;
    }

    @Override
    public T getValue(Keyframe<T> keyframe, float keyframeProgress) {
        return getValue();
    }

    @Override
    public T getValue() {
        if (valueCallback == null) {
            return value;
        }
        // The frame and value arguments are zeros, and the current progress fills all three
        // progress slots, since there are no keyframes to interpolate between.
        return valueCallback.getValue(0f, 0f, 0f, 0f, progress, progress, progress);
    }
}
