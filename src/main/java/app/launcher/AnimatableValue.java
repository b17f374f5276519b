/*
 * Animates one value across a list of keyframes. The progress fraction is turned into a frame of
 * the composition, that frame picks a keyframe, and the progress within that keyframe is eased by
 * its interpolator before a subclass turns it into a value. Changing the progress notifies the
 * listeners. A value callback, when set, can take over the value for float keyframes.
 */
package app.launcher;

import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * An animated value over its keyframes. Progress runs from 0 to 1 over the composition's frames;
 * the current keyframe is the last one starting at or before the current frame.
 */
public abstract class AnimatableValue<K, A> {
    /**
     * Scanned in list order, so the choice of current keyframe is only correct when the keyframes
     * are sorted by start frame.
     */
    public final List<? extends Keyframe<K>> keyframes;
    public final List<ValueListener> listeners = new ArrayList<>(1);
    /**
     * A fraction of the composition, from 0 to 1; currentFrame scales it to a frame.
     */
    public float progress;

    public AnimatableValue(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public abstract A getValue(Keyframe<K> keyframe, float keyframeProgress);

    public void setProgress(float progress) {
        // An unchanged progress returns early, so listeners and the redraws they trigger run only
        // on a real change.
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    public Keyframe<K> getCurrentKeyframe() {
        if (keyframes.isEmpty()) {
            return null;
        }
        // With a composition end of 60, progress 0.5 gives frame 30; among keyframes starting at
        // 0, 20 and 40, the one starting at 20 is current.
        float frame = currentFrame();
        // A frame before every keyframe's start falls back to the first keyframe.
        Keyframe<K> current = keyframes.get(0);
        for (Keyframe<K> keyframe : keyframes) {
            if (keyframe.startFrame <= frame) {
                current = keyframe;
            }
        }
        return current;
    }

    /** Progress through the current keyframe, without its easing. */
    public float getLinearProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        // A keyframe with no end frame or with a zero or negative span has progress 0, which also
        // keeps the division below from dividing by zero.
        if (keyframe == null || keyframe.endFrame == null || keyframe.endFrame <= keyframe.startFrame) {
            return 0f;
        }
        // A keyframe from 20 to 40 at frame 30 gives 0.5; frame 45 gives 1.25, which the clamp
        // turns into 1.
        float fraction = (currentFrame() - keyframe.startFrame) / (keyframe.endFrame - keyframe.startFrame);
        return MathUtils.clamp(fraction, 0f, 1f);
    }

    /** The value at the current progress, eased by the keyframe's interpolator. */
    public A getInitialValue() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (keyframe == null) {
            return null;
        }
        Interpolator interpolator = keyframe.interpolator;
        float linear = getLinearProgress();
        // The subclass receives the eased progress; the raw linear value is used only when the
        // keyframe has no interpolator.
        return getValue(keyframe, interpolator == null ? linear : interpolator.getInterpolation(linear));
    }

    private float currentFrame() {
        Keyframe<K> first = keyframes.get(0);
        // Without a composition, the progress itself serves as the frame, so keyframe start frames
        // are compared against a value from 0 to 1.
        return first.composition == null ? progress : progress * first.composition.endFrame;
    }

    /** When set, it gives a float animation's value in place of the keyframes. */
    public ValueCallback<A> valueCallback;

    /** The current value: a float callback's when one is set, else the keyframes' eased value. */
    public A getValue() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        // The callback is used only when a keyframe exists and both its values are Floats; all
        // other cases go to the keyframes' eased value.
        if (valueCallback == null || keyframe == null
                || !(keyframe.startValue instanceof Float) || !(keyframe.endValue instanceof Float)) {
            return getInitialValue();
        }
        float linear = getLinearProgress();
        float eased = keyframe.interpolator == null ? linear : keyframe.interpolator.getInterpolation(linear);
        // The callback receives the keyframe's values and frames, the current frame, and both the
        // linear and the eased progress, so it can compute its own value.
        return valueCallback.getValue((Float) keyframe.startValue, (Float) keyframe.endValue, keyframe.startFrame,
                keyframe.endFrame, currentFrame(), linear, eased);
    }

    /** A listener that redraws (invalidate) whenever the value changes. */
    public interface ValueChangeListener extends ValueListener {
        void invalidate();

        @Override
        default void onValueChanged() {
            invalidate();
        }
    }
}
