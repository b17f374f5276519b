/*
 * Links a reply holder to an animator: the root view becomes visible (0 is View.VISIBLE) when the
 * animation starts, and at the end animateReplyY is set and the reply field takes focus if the
 * model's autoFocusReply allows it.
 */
package app.launcher;

import android.animation.Animator;

public final class FocusAnimatorListener implements Animator.AnimatorListener {
    public final ReplyNotificationHolder owner;

    public FocusAnimatorListener(ReplyNotificationHolder owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.owner.rootView.setVisibility(0);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.owner.animateReplyY = true;
        if(this.owner.model.autoFocusReply()) {
            this.owner.replyEditText.requestFocus();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
