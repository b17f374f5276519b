/*
 * Animator listener bound to one BottomAppBar: each animation start increments a counter field on
 * the bar, and each end passes the bar to a static BottomAppBar method.
 */
package app.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomAppBarAnimationListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;

    public BottomAppBarAnimationListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }

    public void onAnimationEnd(Animator animator) {
        BottomAppBar.tu5P7WOLD5JJ6X(this.bottomAppBar);
    }

    /**
     * The counter only rises here, once per start, whatever the animation's outcome.
     */
    public void onAnimationStart(Animator animator) {
        bottomAppBar.Bcgsm7p0OYjejvZBJU++;
    }
}
