/*
 * Non-instantiable holder for the Listener interface, whose onResult receives the listener typed
 * only as Object.
 */
package app.launcher;

/**
 * The location client's listener calls.
 */
public final class LocationApi {
    private LocationApi() {
    }

    /** Hands one result to a listener; onAvailable is called when there is none to reach. */
    public interface Listener {
        void onResult(Object listener);

        void onAvailable();
    }
}
