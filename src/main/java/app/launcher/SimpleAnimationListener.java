/*
 * Gives empty repeat and start callbacks, so subclasses implement only onAnimationEnd.
 */
package app.launcher;

import android.view.animation.Animation;

public abstract class SimpleAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationRepeat(Animation it) {
    }

    @Override
    public void onAnimationStart(Animation it) {
    }
}
