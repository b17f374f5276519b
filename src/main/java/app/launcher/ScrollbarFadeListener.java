package app.launcher;

import android.animation.ValueAnimator;

import dralalio.launcher.scrollbar.ScrollbarHandle;

/**
 * Responsible for fading the scroll handle in and out as is appropriate.
 */
public final class ScrollbarFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScrollbarHandle handle;

    public ScrollbarFadeListener(ScrollbarHandle handle) {
        this.handle = handle;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Alpha follows the animated fraction, from 0 at the start to 1 at the end of the
        // animation.
        handle.setAlpha(valueAnimator.getAnimatedFraction());
    }
}
