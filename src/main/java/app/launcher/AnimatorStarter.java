/*
 * Wraps an Animator as a Runnable, so starting it can be queued anywhere a Runnable is accepted.
 */
package app.launcher;

import android.animation.Animator;

public final class AnimatorStarter implements Runnable {

    public final Animator animator;

    public AnimatorStarter(Animator animator) {
        super();
        this.animator = animator;
    }

    public final void run() {
        this.animator.start();
    }
}
