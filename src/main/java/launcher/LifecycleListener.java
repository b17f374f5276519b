package launcher;

/** Told when the home activity starts (with the time it started) and stops. */
public interface LifecycleListener {
    void onStart(long timestamp);

    void onStop();
}
