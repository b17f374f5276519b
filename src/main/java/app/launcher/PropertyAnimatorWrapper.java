/*
 * Wraps an androidx SpringAnimation on one view property. Before each run, start copies the
 * settings held in spring into a new SpringForce. The single end listener added in the constructor
 * clears shouldAnimate and fans the end out to pendingListeners.
 */
package app.launcher;

import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import java.util.ArrayList;

/**
 * A spring animation of one view property. The spring settings are read from {@link #spring} when
 * the animation starts; {@link #shouldAnimate} is true while it runs. Listeners in
 * {@link #pendingListeners} are told when it ends; a listener may set its own entry to null
 * while being called.
 */
public class PropertyAnimatorWrapper {
    public final SpringAnimation animation;
    public SpringAnimator spring;
    public boolean shouldAnimate;
    public final ArrayList<DynamicAnimation.OnAnimationEndListener> pendingListeners = new ArrayList<>();

    public PropertyAnimatorWrapper(View view, DynamicAnimation.ViewProperty property) {
        animation = new SpringAnimation(view, property);
        animation.addEndListener((ended, canceled, value, velocity) -> {
            shouldAnimate = false;
            // The index loop re-reads size on each pass, so listeners appended during the
            // callbacks are called in the same pass; entries nulled by removeListener are skipped.
            for (int i = 0; i < pendingListeners.size(); i++) {
                DynamicAnimation.OnAnimationEndListener listener = pendingListeners.get(i);
                if (listener != null) {
                    listener.onAnimationEnd(ended, canceled, value, velocity);
                }
            }
            // Only nulled entries are dropped; a listener that was called stays in the list and is
            // told again at later ends.
            pendingListeners.removeIf(listener -> listener == null);
        });
    }

    /** Springs from the current value to the spring's final position. */
    public void start() {
        // With spring null, the animation runs with whatever spring force it already holds.
        if (spring != null) {
            animation.setSpring(new SpringForce(spring.finalPosition).setStiffness(spring.stiffness).setDampingRatio(spring.dampingRatio));
            animation.setStartVelocity(spring.startVelocity);
        }
        shouldAnimate = true;
        animation.start();
    }

    public void removeListener(DynamicAnimation.OnAnimationEndListener listener) {
        int index = pendingListeners.indexOf(listener);
        if (index >= 0) {
            // Nulling instead of removing keeps the end listener's indices valid when this runs
            // from inside a callback.
            pendingListeners.set(index, null);
        }
    }

    /** The velocity the next animateTo starts with (the media card's nudges). */
    public float offset;

    /** Springs the property to target, starting with the velocity in offset. */
    public void animateTo(float target) {
        if (spring == null) {
            spring = new SpringAnimator(target);
        }
        spring.finalPosition = target;
        // offset is not cleared here, so it applies to every later animateTo until changed; e.g.
        // offset 300 and animateTo(0) spring toward 0 starting at velocity 300.
        spring.startVelocity = offset;
        start();
    }
}
