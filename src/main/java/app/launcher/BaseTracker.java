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
            if (listeners.remove(listener) && listeners.isEmpty()) {
                stopTracking();
            }
        }
    }
}
