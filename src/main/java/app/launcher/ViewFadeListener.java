/*
 * Listens to a holder's view-property animation. At the start it makes the item view visible,
 * sends an accessibility event and asks the parent view to reapply window insets. At the end it
 * restores full alpha, detaches itself and clears the holder's animator field.
 */
package app.launcher;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import java.util.WeakHashMap;

public class ViewFadeListener extends ViewPropertyAnimatorListenerAdapter {

    public ViewFadeListener(ItemViewHolder3 host) {
        this.host = host;
    }

    public final ItemViewHolder3 host;

    @Override
    public void onAnimationEnd(View view) {
        this.host.itemView.setAlpha(1.0F);
        // The listener is detached before the reference is dropped, so later runs of that animator
        // do not call back into this holder.
        this.host.animator.setListener(null);
        this.host.animator = null;
    }


    @Override
    public void onAnimationStart(View view) {
        this.host.itemView.setVisibility(View.VISIBLE);
        // 32 is AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED.
        this.host.itemView.sendAccessibilityEvent(32);

        if (this.host.itemView.getParent() instanceof View){
            // reads the shared animator map before applying insets
            WeakHashMap<View, ViewPropertyAnimatorCompat> animators = ViewHelper.animators;
            ((View)this.host.itemView.getParent()).requestApplyInsets();
        }
    }
}
