/*
 * Keeps weak references to every created activity and drops them on destroy. requestUpdate sends
 * an action through the activity task queue, so it reaches only the resumed launcher activity.
 * updateAll instead runs the action at once on every activity that is still alive. The tracker's
 * updateRequested flag is the queue's pending flag itself, so raising one raises the other.
 */
package app.launcher;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;

/**
 * The app's live activities. An update (requestUpdate, with updateRequested raised first) runs with
 * the resumed launcher activity, as the activity task queue posts it; updateAll runs on each live one.
 */
public final class ActivityTracker {
    private final ActivityTaskQueue queue;
    /**
     * The same AtomicBoolean object as the queue's pending flag, not a copy.
     */
    public final AtomicBoolean updateRequested;
    /**
     * Weak references, so an activity that was never reported destroyed can still be collected;
     * cleared entries are skipped by updateAll and pruned by onDestroyed.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public ActivityTracker(ActivityTaskQueue queue) {
        this.queue = queue;
        this.updateRequested = queue.pending;
    }

    public <A extends Activity> void requestUpdate(Function1<? super WeakReference<A>, ?> action) {
        queue.post(action);
    }

    /** Runs the action on every live activity. */
    public <A extends Activity> void updateAll(Function1<? super WeakReference<A>, ?> action) {
        List<WeakReference<Activity>> live;
        synchronized (this) {
            // The list is copied under the lock and the actions run outside it, so an action that
            // creates or destroys activities cannot disturb the loop.
            live = new ArrayList<>(activities);
        }
        for (WeakReference<Activity> reference : live) {
            // References whose activity has already been collected are skipped.
            if (reference.get() != null) {
                ((Function1) action).invoke(reference);
            }
        }
    }

    synchronized void onCreated(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    synchronized void onDestroyed(Activity activity) {
        // Removes every entry for this activity, including duplicates from repeated onCreated
        // calls, and prunes all cleared references in the same pass.
        activities.removeIf(reference -> reference.get() == null || reference.get() == activity);
    }
}
