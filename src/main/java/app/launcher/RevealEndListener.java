/*
 * Once an animation ends, this listener sets the host's circular reveal radius to Float.MAX_VALUE,
 * so the reveal no longer limits what is shown.
 */
package app.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.transformation.FabTransformationBehavior;

public class RevealEndListener extends AnimatorListenerAdapter {
    public final CircularRevealWidget host;

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        CircularRevealWidget.RevealInfo revealInfo = this.host.getRevealInfo();
        revealInfo.radius = Float.MAX_VALUE;
        // The changed info is passed back through setRevealInfo so the host applies the new
        // radius.
        this.host.setRevealInfo(revealInfo);
    }

    public RevealEndListener(FabTransformationBehavior behavior, CircularRevealWidget host) {
        this.host = host;
    }
}
