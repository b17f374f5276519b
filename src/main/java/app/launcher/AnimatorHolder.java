/*
 * Wraps either an Animator or a view Animation; each constructor sets its own field and leaves the
 * other null.
 */
package app.launcher;

import android.animation.Animator;
import android.view.animation.Animation;

public class AnimatorHolder {
    public final Animator animator;
    public final Animation animation;

    public AnimatorHolder(Animator animator) {
        this.animation = null;
        this.animator = animator;
    }

    public AnimatorHolder(Animation animation) {
        this.animation = animation;
        this.animator = null;
    }
}
