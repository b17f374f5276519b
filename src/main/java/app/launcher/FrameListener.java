/*
 * Its default onStart and onStop forward to onTick with the same timestamp and to onFinished, so
 * implementers write only the two new methods.
 */
package app.launcher;

/**
 * A home activity lifecycle listener under the names ChangelogHost gives it: onTick is told the
 * time the home activity started, onFinished that it stopped.
 */
public interface FrameListener extends launcher.LifecycleListener {
    void onTick(long elapsedFrameTime);

    void onFinished();

    @Override
    default void onStart(long timestamp) {
        onTick(timestamp);
    }

    @Override
    default void onStop() {
        onFinished();
    }
}
