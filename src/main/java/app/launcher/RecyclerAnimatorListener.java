/*
 * Finishes a RecyclerView item's removal animation. When the animation ends, it detaches itself
 * and restores the view's alpha. It then reports the removal as finished to the animation owner,
 * drops the holder from removeAnimations, and calls dispatchFinishedWhenDone.
 */
package app.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class RecyclerAnimatorListener extends AnimatorListenerAdapter {
    public final AnimationOwner2 adapter;
    public final ViewPropertyAnimator animator;
    public final View view;
    public final RecyclerView.ViewHolder viewHolder;

    public RecyclerAnimatorListener(AnimationOwner2 adapter, RecyclerView.ViewHolder viewHolder, ViewPropertyAnimator animator, View view) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.animator = animator;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The ViewPropertyAnimator belongs to the view and may run again, so the listener is
        // cleared first to keep it from firing on later animations.
        this.animator.setListener(null);
        // Alpha is reset to fully opaque so the view is not left at its animated value.
        this.view.setAlpha(1.0f);
        this.adapter.dispatchRemoveFinished(this.viewHolder);
        this.adapter.removeAnimations.remove(this.viewHolder);
        this.adapter.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Objects.requireNonNull(this.adapter);
    }
}
