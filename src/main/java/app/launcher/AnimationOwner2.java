/*
 * Extends the default item animator with two lists of holders whose remove and move animations are
 * still running. Subclasses fill and empty these lists. Both isRunning and the finished notice
 * take the lists into account.
 */
package app.launcher;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** Item animator base of RecyclerAnimatorListener and RemoveAnimatorListener: tracks the holders whose remove and move animations still run. */
public class AnimationOwner2 extends DefaultItemAnimator {
    public final ArrayList<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();

    @Override
    public boolean isRunning() {
        // Running while either list is non-empty, even after the base animator has finished.
        return !removeAnimations.isEmpty() || !moveAnimations.isEmpty() || super.isRunning();
    }

    /** Tells the listeners that all animations are done once none runs any more. */
    public void dispatchFinishedWhenDone() {
        // Called after an animation ends, this reports completion only once both lists are empty
        // and the base animator is idle.
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }
}
