/*
 * Plain mutable holder of spring parameters. Stiffness and damping start at SpringForce's medium
 * stiffness and medium-bouncy damping constants, and finalPosition and startVelocity are 0 until
 * set.
 */
package app.launcher;

import androidx.dynamicanimation.animation.SpringForce;

/**
 * Spring settings for a PropertyAnimatorWrapper: stiffness, damping ratio, the rest position and
 * the velocity an animation starts with.
 */
public class SpringAnimator {
    public float stiffness = SpringForce.STIFFNESS_MEDIUM;
    public float dampingRatio = SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY;
    public float finalPosition;
    public float startVelocity;

    public SpringAnimator() {
    }

    /**
     * Sets only the rest target; stiffness and damping keep their defaults, and the setters below
     * do nothing but assign.
     */
    public SpringAnimator(float finalPosition) {
        this.finalPosition = finalPosition;
    }

    public void setStiffness(float stiffness) {
        this.stiffness = stiffness;
    }

    public void setDampingRatio(float dampingRatio) {
        this.dampingRatio = dampingRatio;
    }
}
