/*
 * A Runnable that hands one asset pack state to each listener registered on the manager. It holds
 * the manager's lock for the whole delivery.
 */
package app.launcher;

import com.google.android.play.core.assetpacks.AssetPackState;

import java.util.HashSet;

public final class AssetPackStateDispatch implements Runnable {
    public final AssetPackManager manager;

    public final AssetPackState state;

    public AssetPackStateDispatch(final AssetPackManager manager,
                                  final AssetPackState state) {
        super();

        this.manager = manager;

        this.state = state;
    }

    @Override
    public final void run() {
        final AssetPackManager manager = this.manager;

        final AssetPackState state = this.state;

        synchronized (manager) {
            // The loop runs over a copy, so a listener that adds or removes listeners on the same
            // thread during its callback cannot break the iteration.
            HashSet<StateListener> listeners = new HashSet(manager.listeners);

            for (final StateListener listener : listeners) {
                listener.onStateChanged(state);
            }
        }
    }
}
