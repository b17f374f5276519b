/*
 * Mirrors animator lifecycle into shared state: a starting animator joins the transition's current
 * animators, and an ending one leaves both that collection and the running-animators map.
 */
package app.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimatorTracker extends AnimatorListenerAdapter {
    public final TransitionBase transition;
    public final CompactMap runningAnimators;

    public AnimatorTracker(TransitionBase transition, CompactMap runningAnimators) {
        this.transition = transition;
        this.runningAnimators = runningAnimators;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.transition.currentAnimators.add(animator);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The map entry stays for the animator's whole run and is dropped only here, at end.
        this.runningAnimators.remove(animator);
        this.transition.currentAnimators.remove(animator);
    }
}
