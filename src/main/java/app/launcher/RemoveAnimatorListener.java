/*
 * Listens to one move animation of a RecyclerView item. On cancel it resets the view's
 * translation, and on end it detaches itself and tells the owner the move is finished.
 */
package app.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class RemoveAnimatorListener extends AnimatorListenerAdapter {

    public final AnimationOwner2 owner;
    public final RecyclerView.ViewHolder holder;
    public final int translateX;
    public final View view;
    public final int translateY;
    public final ViewPropertyAnimator animator;

    public RemoveAnimatorListener(AnimationOwner2 owner, RecyclerView.ViewHolder holder, int translateX, View view, int translateY, ViewPropertyAnimator animator) {
        super();
        this.owner = owner;
        this.holder = holder;
        this.translateX = translateX;
        this.view = view;
        this.translateY = translateY;
        this.animator = animator;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Only axes that had a nonzero offset are reset to 0.
        if (this.translateX != 0)
            this.view.setTranslationX(0.0F);
        if (this.translateY != 0)
            this.view.setTranslationY(0.0F);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The ViewPropertyAnimator belongs to the view and is reused, so clearing the listener
        // stops later animations on the view from calling this one.
        this.animator.setListener(null);
        owner.onMoveFinished(this.holder);
        // The holder leaves moveAnimations before dispatchFinishedWhenDone runs, so that call sees
        // the updated set.
        owner.moveAnimations.remove(this.holder);
        owner.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Objects.requireNonNull(owner);
    }
}
