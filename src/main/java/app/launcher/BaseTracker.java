/*
 * Keeps the latest value of one tracked state and the listeners for it, both guarded by one lock.
 * setState hands each new value to every listener but skips a value equal to the current one.
 * release removes a listener and calls stopTracking once the last one is gone. Subclasses supply
 * the initial reading and the start and stop of tracking.
 */
package app.launcher;

import androidx.work.Logger;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Tracks one device state (battery, network, storage...) while it has listeners: tracking starts
 * with the first listener and stops when the last one is released.
 */
public abstract class BaseTracker<T> {
    public static final String TAG = Logger.tagWithPrefix("ConstraintTracker");

    public final Object lock = new Object();
    public final Set<ConstraintTracker<T>> listeners = new LinkedHashSet<>();
    public T currentState;

    public abstract T readInitialState();

    public abstract void startTracking();

    public abstract void stopTracking();

    public void release(ConstraintTracker<T> listener) {
        synchronized (lock) {
            // Releasing a listener that is not in the set removes nothing, so stopTracking is not
            // called a second time.
            if (listeners.remove(listener) && listeners.isEmpty()) {
                stopTracking();
            }
        }
    }

    /** Takes a new tracked state: each listener gets it, unless it is the state held already. */
    public void setState(T state) {
        synchronized (lock) {
            // Two nulls, the same reference or equal values all count as no change, so listeners
            // hear only real changes.
            if (currentState == state || (currentState != null && currentState.equals(state))) {
                return;
            }
            currentState = state;
            // The loop walks a copy, so a listener may release itself from accept without breaking
            // it. Every callback still runs while the lock is held.
            for (ConstraintTracker<T> listener : new java.util.ArrayList<>(listeners)) {
                listener.accept(state);
            }
        }
    }
}
