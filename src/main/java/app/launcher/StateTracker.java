/*
 * Listener that records the home activity's visibility and its last start time. start registers it
 * once with the lifecycle callbacks' listener list, and after that onStart and onStop flip
 * visible.
 */
package app.launcher;

import dralalio.launcher.model.HomeActivityLifecycleCallbacks;
import launcher.LifecycleListener;

/**
 * Tracks whether the home screen is in front: started with the launcher state, it listens to the
 * home activity's start and stop.
 */
public final class StateTracker implements LifecycleListener {
    public final LauncherReceiverSetup launcher;
    public boolean visible;
    public long lastStart;

    public StateTracker(LauncherReceiverSetup launcher) {
        this.launcher = launcher;
    }

    public void start() {
        HomeActivityLifecycleCallbacks callbacks = launcher.lifecycle.callbacks;
        // The contains check keeps repeated start calls from adding it twice, which would deliver
        // each event twice.
        if (!callbacks.listeners.contains(this)) {
            callbacks.listeners.add(this);
        }
    }

    @Override
    public void onStart(long timestamp) {
        visible = true;
        // Keeps the timestamp of the latest start; onStop leaves it unchanged.
        lastStart = timestamp;
    }

    @Override
    public void onStop() {
        visible = false;
    }
}
