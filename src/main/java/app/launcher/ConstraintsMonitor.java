/*
 * Gives subclasses a log tag, a lock object and a replaceable callback, and leaves each subclass
 * to decide, per work spec ID, whether constraints are met.
 */
package app.launcher;

import androidx.work.Logger;

/**
 * Receives the constraint trackers' changes and tells its callback which work now has its
 * constraints met or not met.
 */
public abstract class ConstraintsMonitor implements ConstraintTracker.TrackerListener {
    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");

    public final Object lock = new Object();
    public ConstraintsCallback callback;

    public abstract boolean areConstraintsMet(String workSpecId);
}
