/*
 * Runs actions that need the launcher activity: post runs an action at once on the resumed
 * activity, or stores it until onResumed hands it the newly resumed one. onResumed and onPaused
 * track which activity is resumed, and one lock guards both the stored actions and that reference.
 * Every action gets the activity wrapped in a WeakReference and clears the shared pending flag as
 * it starts.
 */
package app.launcher;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;

/**
 * Actions that need an activity: each runs with the resumed launcher activity, at once when one is
 * resumed, else when the next one resumes. Callers raise {@link #pending} before posting.
 */
public final class ActivityTaskQueue {
    /**
     * Raised by callers and cleared by run just before each action is invoked, so a raised flag
     * means some posted action has not started yet.
     */
    public final AtomicBoolean pending = new AtomicBoolean(false);
    /** The same flag as {@link #pending}. */
    public final AtomicBoolean hasPending = pending;
    /** The same flag, as the permission requester raises it. */
    public final AtomicBoolean delivering = pending;
    /**
     * Actions waiting for a resumed activity, kept in posting order and run in that order by
     * onResumed.
     */
    private final List<Function1> actions = new ArrayList<>();
    /**
     * Held weakly so the queue never keeps a paused or finished activity alive; it is empty
     * between a pause and the next resume.
     */
    private WeakReference<Activity> resumed = new WeakReference<>(null);

    /**
     * The lookup and the add happen under one lock, so an onResumed on another thread cannot drain
     * the list between them and leave this action waiting forever.
     */
    public <A extends Activity> void post(Function1<? super WeakReference<A>, ?> action) {
        Activity activity;
        synchronized (this) {
            activity = resumed.get();
            if (activity == null) {
                actions.add(action);
                return;
            }
        }
        // The action runs outside the lock, on the caller's thread, so it may post further actions
        // without blocking.
        run(action, activity);
    }

    /** As post, for an action that takes the activity as a plain Activity. */
    public void enqueue(Function1<? super WeakReference<Activity>, ?> action) {
        post(action);
    }

    void onResumed(Activity activity) {
        List<Function1> waiting;
        synchronized (this) {
            resumed = new WeakReference<>(activity);
            // The waiting actions are copied and cleared under the lock and run outside it, so an
            // action that posts again runs at once on this activity and does not change the list
            // being looped over.
            waiting = new ArrayList<>(actions);
            actions.clear();
        }
        for (Function1 action : waiting) {
            run(action, activity);
        }
    }

    void onPaused(Activity activity) {
        synchronized (this) {
            // The reference is cleared only when it is the same activity, so a late pause from an
            // older activity does not undo a newer activity's resume.
            if (resumed.get() == activity) {
                resumed = new WeakReference<>(null);
            }
        }
    }

    private void run(Function1 action, Activity activity) {
        // The flag is cleared before the action runs, so an action that raises it again and posts
        // leaves it raised.
        pending.set(false);
        action.invoke(new WeakReference<>(activity));
    }

    /** The launcher activity resumed now, or null when none is. */
    public synchronized Activity current() {
        return resumed.get();
    }
}
