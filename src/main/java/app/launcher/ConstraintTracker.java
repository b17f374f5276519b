package app.launcher;

import java.util.ArrayList;
import androidx.work.Logger;
import java.util.List;

/**
 * Checks whether a constraint on a set of tasks is satisfied by following the state of an
 * underlying {@link BaseTracker}.
 *
 * @param <T> the tracked state type
 */
public abstract class ConstraintTracker<T> implements ResultCallback<T> {

    public T state;

    public TrackerListener listener;

    /**
     * Ids of every spec this constraint applies to, met or not. updateConstraints rebuilds it.
     */
    public final List<String> unmetKeys = new ArrayList<>();

    public BaseTracker<T> tracker;

    public ConstraintTracker(BaseTracker<T> tracker) {
        this.tracker = tracker;
    }

    public abstract boolean matches(TaskSpec spec);

    public abstract boolean isNewState(T state);

    /**
     * Collects the ids of the given specs that this constraint applies to and starts or stops
     * tracking accordingly.
     *
     * @param workSpecs the specs to check
     */
    public void updateConstraints(Iterable<TaskSpec> workSpecs) {
        // This is cleared first so that ids of specs that were not passed this time do not linger.
        unmetKeys.clear();

        for (TaskSpec workSpec : workSpecs) {
            if (matches(workSpec)) {
                unmetKeys.add(workSpec.id);
            }
        }

        // If no spec matches, stop tracking; otherwise register with the tracker.
        if (unmetKeys.isEmpty()) {
            // With no matching specs, this constraint is released from the tracker.
            tracker.release(this);
        } else {
            BaseTracker<T> baseTracker = tracker;
            // The lock is held across the add, the initial read and the start, so concurrent
            // registrations cannot start tracking twice.
            synchronized (baseTracker.lock) {
                // When add reports no change, the immediate state push below is skipped.
                if (baseTracker.listeners.add(this)) {
                    // the first listener reads the initial state and starts tracking
                    if (baseTracker.listeners.size() == 1) {
                        baseTracker.currentState = baseTracker.readInitialState();
                        Logger.get()
                                .debug(BaseTracker.TAG,
                                String.format("%s: initial state = %s", baseTracker.getClass().getSimpleName(), baseTracker.currentState));
                        baseTracker.startTracking();
                    }
                    // The current state is pushed to this constraint at once, even when tracking
                    // was started earlier by another listener.
                    accept(baseTracker.currentState);
                }
            }
        }
        // Reports again with the stored state, which also covers the paths that skipped accept.
        notifyListener(listener, state);
    }

    @Override
    public void accept(T value) {
        state = value;
        notifyListener(listener, value);
    }

    /**
     * Reports the tracked ids to the listener, split by whether their constraints are met.
     *
     * @param listener the listener to notify
     * @param value    the current tracked state
     */
    public final void notifyListener(TrackerListener listener, T value) {
        // Nothing is reported when no specs match or no listener is set.
        if (!unmetKeys.isEmpty() && listener != null) {
            // A null value, or one that isNewState accepts, reports every tracked id as not met.
            if (value == null || isNewState(value)) {
                // The listener must be a ConstraintsMonitor; any other type throws
                // ClassCastException.
                ConstraintsMonitor monitor = (ConstraintsMonitor) listener;
                synchronized (monitor.lock) {
                    ConstraintsCallback callback = monitor.callback;
                    if (callback != null) {
                        callback.onConstraintsNotMet(unmetKeys);
                    }
                }
            } else {
                ConstraintsMonitor monitor = (ConstraintsMonitor) listener;
                synchronized (monitor.lock) {
                    ArrayList<String> metIds = new ArrayList<>();
                    for (String id : unmetKeys) {
                        // Only ids whose constraints all pass in the monitor are reported as met.
                        // The others are left out, not reported as unmet.
                        if (monitor.areConstraintsMet(id)) {
                            Logger.get()
                                    .debug(ConstraintsMonitor.TAG, String.format("Constraints met for %s", id));
                            metIds.add(id);
                        }
                    }
                    ConstraintsCallback callback = monitor.callback;
                    if (callback != null) {
                        callback.onConstraintsMet(metIds);
                    }
                }
            }
        }
    }

    public interface TrackerListener {}
}
