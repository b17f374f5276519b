/*
 * Runnable that animates the dialog's restore button back to full opacity and upright rotation
 * each time it is run.
 */
package app.launcher;

import android.view.ViewPropertyAnimator;

public final class FadeInRunnable implements Runnable {
    public final DetailsDialog dialog;

    public FadeInRunnable(DetailsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        DetailsDialog dialog = this.dialog;

        // Over 300 ms the button ends fully opaque at 0 degrees rotation.
        ViewPropertyAnimator applyFadeAnimation = dialog.restoreButton.animate().setDuration(300).alpha(1.0f).rotation(0.0f);
        ViewAnimations fadeAnimator = ViewAnimations.FadeAnimator;
        applyFadeAnimation.setInterpolator(ViewAnimations.interpolator);
    }
}
