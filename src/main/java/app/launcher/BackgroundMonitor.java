package app.launcher;

/**
 * Watches whether the app has gone to the background; its listeners are told each change.
 */
public final class BackgroundMonitor {
    private BackgroundMonitor() {
    }

    /** Told when the app goes to the background (true) or comes back (false). */
    public interface Listener {
        void onChanged(boolean state);
    }
}
