/*
 * Keeps a view in a parent's overlay for the life of a transition. The view leaves the overlay
 * while the transition is paused and comes back on resume. At the end it is removed for good, the
 * target's save_overlay_view tag is cleared and this listener unregisters itself. If the view
 * already has a parent when the transition resumes, the owning transition is cancelled instead of
 * the view being re-added.
 */
package app.launcher;

import android.view.View;
import android.view.ViewGroup;

import dralalio.launcher.R;

import java.util.ArrayList;

public class OverlayTransitionListener extends TransitionAdapter {
    public final ViewGroup overlayParent;
    public final View overlayView;
    public final OverlayTransition transition;
    public final View targetView;

    public OverlayTransitionListener(OverlayTransition transition, ViewGroup overlayParent, View overlayView, View targetView) {
        this.transition = transition;
        this.overlayParent = overlayParent;
        this.overlayView = overlayView;
        this.targetView = targetView;
    }

    @Override
    public void onTransitionPause(Transition transition) {
        this.overlayParent.getOverlay().remove(this.overlayView);
    }

    @Override
    public void onTransitionResume(Transition transition) {
        if (this.overlayView.getParent() == null) {
            this.overlayParent.getOverlay().add(this.overlayView);
        } else {
            // Cancel the owning transition: stop its running animators and notify its listeners
            Transition owner = this.transition;
            // Running animators are cancelled from last to first.
            int index = owner.currentAnimators.size();
            while (--index >= 0) {
                owner.currentAnimators.get(index).cancel();
            }
            ArrayList<Transition.TransitionListener> listeners = owner.listeners;
            if (listeners != null && listeners.size() > 0) {
                // Listeners are notified from a copy of the list, so a listener that removes
                // itself inside onTransitionCancel does not disturb the loop.
                ArrayList copy = (ArrayList) owner.listeners.clone();
                int count = copy.size();
                for (int i = 0; i < count; i++) {
                    ((Transition.TransitionListener) copy.get(i)).onTransitionCancel(owner);
                }
            }
        }
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        this.targetView.setTag(R.id.save_overlay_view, null);
        this.overlayParent.getOverlay().remove(this.overlayView);
        transition.removeListener(this);
    }
}
