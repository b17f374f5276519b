/*
 * The list is final and created empty, so it is never null; callers add and remove animators on it
 * directly.
 */
package app.launcher;

import android.animation.Animator;

import java.util.ArrayList;

/** Transition state that AnimatorTracker keeps: the animators currently running for it. */
public class TransitionBase {
    public final ArrayList<Animator> currentAnimators = new ArrayList<>();
}
