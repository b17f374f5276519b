/*
 * Wraps an AndroidX SpringAnimation that can be driven two ways: start() applies queued fields,
 * while moveTo and animateTo retarget the spring at once. The spring, min, max and threshold
 * settings are also kept in fields that mirror what was passed to the animation. The generic
 * constructor adapts the app's own FloatPropertyCompat to the AndroidX one; the View constructors
 * take an AndroidX property, or a Direction's property, directly.
 */
package app.launcher;

import android.view.View;

import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

/**
 * A spring animation of one float property. Its next run is set through fields: target (the final
 * position) and velocity (the start velocity) are applied by start() when pending is set.
 */
public class DynamicPositionAnimator {
    public final SpringAnimation animation;
    public float target;
    public float velocity;
    public boolean pending;

    public <T> DynamicPositionAnimator(T object, final FloatPropertyCompat<T> property, float finalPosition) {
        // The AndroidX spring only accepts its own FloatPropertyCompat, so reads and writes are
        // forwarded to the app's property; "value" is only the property's label.
        animation = new SpringAnimation(object, new androidx.dynamicanimation.animation.FloatPropertyCompat<T>("value") {
            @Override
            public float getValue(T target) {
                return property.getValue(target);
            }

            @Override
            public void setValue(T target, float value) {
                property.setValue(target, value);
            }
        }, finalPosition);
        // target starts equal to the spring's final position, so getTargetValue is correct before
        // any move.
        target = finalPosition;
    }

    public void start() {
        if (pending) {
            // Cleared so the queued target and velocity are applied for one start only.
            pending = false;
            animation.getSpring().setFinalPosition(target);
            animation.setStartVelocity(velocity);
        }
        animation.start();
    }

    /** The spring the next move uses; null keeps the animation's own. */
    public SpringForce spring;

    public DynamicPositionAnimator(View view, androidx.dynamicanimation.animation.FloatPropertyCompat<View> property, float finalPosition) {
        animation = new SpringAnimation(view, property, finalPosition);
        target = finalPosition;
    }

    public DynamicPositionAnimator(View view, androidx.dynamicanimation.animation.FloatPropertyCompat<View> property) {
        // No final position is given here, so target stays 0 until a move sets it.
        animation = new SpringAnimation(view, property);
    }

    /** Slides the view along the direction's axis. */
    public DynamicPositionAnimator(View view, Direction direction) {
        // direction.property chooses which view property the slide moves.
        this(view, direction.property);
    }

    public void setSpring(float stiffness) {
        // A new SpringForce on every call; it takes effect only at the next moveTo, which hands it
        // to the animation.
        spring = new SpringForce().setStiffness(stiffness);
    }

    public void setSpring(float stiffness, float dampingRatio) {
        spring = new SpringForce().setStiffness(stiffness).setDampingRatio(dampingRatio);
    }

    public void applySpring(float stiffness) {
        setSpring(stiffness);
    }

    /** Springs from where the property stands now to the given value. */
    public void moveTo(float value) {
        target = value;
        // Without a set spring the animation keeps the force it was built with; with one, that
        // force is replaced before the final position is set on it.
        if (spring != null) {
            animation.setSpring(spring);
        }
        // animateToFinalPosition starts the animation when it is idle, or retargets it in flight
        // and keeps its current velocity.
        animation.animateToFinalPosition(value);
    }

    public float getTargetValue() {
        return target;
    }

    public void setTargetValue(float value) {
        moveTo(value);
    }

    /**
     * Float.MAX_VALUE matches the animation's own default of no upper limit, so the getter is
     * right before any call to setMaxValue.
     */
    private float maxValue = Float.MAX_VALUE;

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float value) {
        // Stored here and also passed to the animation, so getMaxValue reads back the last value
        // set.
        maxValue = value;
        animation.setMaxValue(value);
    }

    /**
     * Starts at 0 and only mirrors the last setThreshold; the animation's own default threshold is
     * never read back.
     */
    private float threshold;

    public float getThreshold() {
        return threshold;
    }

    /** The least change of the value that is still shown. */
    public void setThreshold(float value) {
        threshold = value;
        animation.setMinimumVisibleChange(value);
    }

    public void cancel() {
        animation.cancel();
    }

    /** The least value the property is animated to (none unless set). */
    public float minValue = -Float.MAX_VALUE;

    /** Springs to the given value, from the velocity set last, not below minValue. */
    public void animateTo(float value) {
        // The bound and the start velocity are pushed before moveTo so the run it starts already
        // uses them; velocity is whatever was last written to that field.
        animation.setMinValue(minValue);
        animation.setStartVelocity(velocity);
        moveTo(value);
    }
}
