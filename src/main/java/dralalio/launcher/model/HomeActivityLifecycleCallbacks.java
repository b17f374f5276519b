/*
 * A lifecycle observer that forwards each start and stop event to every registered listener
 * through ErrorLogger.forEach.
 */
package dralalio.launcher.model;

import launcher.ErrorLogger;
import androidx.lifecycle.Lifecycle;
import launcher.LifecycleListener;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import app.launcher.Unit;

import java.util.ArrayList;

public final class HomeActivityLifecycleCallbacks implements LifecycleObserver {

    public final ArrayList<LifecycleListener> listeners =
            new ArrayList<>();
    /** The same list as {@link #listeners}. */
    public final ArrayList<LifecycleListener> observers = listeners, items = listeners;

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        // The time is read once before the loop, so every listener receives the same start
        // timestamp.
        final long timestamp = System.currentTimeMillis();
        ErrorLogger.forEach(listeners, (it) -> {
            it.onStart(timestamp);
            return Unit.INSTANCE;
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onStop() {
        ErrorLogger.forEach(listeners, (it) -> {
            it.onStop();
            return Unit.INSTANCE;
        });
    }
}
