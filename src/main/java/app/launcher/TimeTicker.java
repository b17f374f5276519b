/*
 * Bridges a lifecycle listener to a ticker: a start hands its timestamp to onTick as the first
 * tick, and a stop ends the ticking through stop.
 */
package app.launcher;

import launcher.LifecycleListener;

/** A home lifecycle listener that ticks from the home activity's start and stops with it. */
public interface TimeTicker extends LifecycleListener {
    void onTick(long timestamp);

    void stop();

    @Override
    default void onStart(long timestamp) {
        onTick(timestamp);
    }

    @Override
    default void onStop() {
        stop();
    }
}
