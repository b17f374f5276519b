/*
 * Serves only as a namespace for the Listener callback; the private constructor keeps the class
 * from being instantiated.
 */
package app.launcher;

/**
 * The app's background watcher, named here only for its listener type (HandlerListener is one).
 */
public final class BackgroundMonitor {
    private BackgroundMonitor() {
    }

    /** Told when the app goes to the background (true) or comes back (false). */
    public interface Listener {
        void onChanged(boolean state);
    }
}
