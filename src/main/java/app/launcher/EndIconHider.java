/*
 * Hides the owner layout's end icon once an animation ends, so the icon stays visible while it
 * runs. Animator also calls onAnimationEnd after a cancel, so a cancelled animation hides the icon
 * too.
 */
package app.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class EndIconHider extends AnimatorListenerAdapter {

    public final IconModeDelegate owner;

    public EndIconHider(IconModeDelegate owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.owner.layout.setEndIconVisible(false);
    }
}
