/*
 * Drives a fade: on each animation frame, the animator's current value becomes the alpha of the
 * controller's view.
 */
package app.launcher;

import android.animation.ValueAnimator;

public class AlphaAnimatorUpdateListener
implements ValueAnimator.AnimatorUpdateListener {
    public final FadeController owner;

    public AlphaAnimatorUpdateListener(FadeController controller) {
        this.owner = controller;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value must be a Float, so this listener only suits float animators; an int
        // animator would fail this cast.
        float f = ((Float)valueAnimator.getAnimatedValue()).floatValue();
        this.owner.view.setAlpha(f);
    }
}
