/*
 * Callback that takes one argument, ignores it, removes the captured animator listener from the
 * captured Lottie view, and returns Unit.
 */
package app.launcher;

import android.animation.Animator;

import com.airbnb.lottie.LottieAnimationView;

public final class AnimatorListenerRemover extends LambdaBase implements Callback {
    public final Animator.AnimatorListener $animatorListener;
    public final LottieAnimationView $this_animatorListenerRemover;

    public AnimatorListenerRemover(Animator.AnimatorListener animatorListener, LottieAnimationView $receiver) {
        super(1);
        this.$animatorListener = animatorListener;
        this.$this_animatorListenerRemover = $receiver;
    }

    @Override
    public Object invoke(Object obj) {
        // Removal uses only the listener and view captured at construction, so the same instance
        // can be invoked repeatedly.
        this.$this_animatorListenerRemover.removeAnimatorListener(this.$animatorListener);
        return Unit.INSTANCE;
    }
}
