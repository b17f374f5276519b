package app.launcher;

import androidx.dynamicanimation.animation.SpringAnimation;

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
        target = finalPosition;
    }

    public void start() {
        if (pending) {
            pending = false;
            animation.getSpring().setFinalPosition(target);
            animation.setStartVelocity(velocity);
        }
        animation.start();
    }
}
