/*
 * Lifecycle callback tied to one activity; when destroyed, it reports that activity, wrapped in a
 * holder, and the inherited key to the listener of the host that owns its parent.
 */
package app.launcher;

import android.app.Activity;

public final class ActivityDestroyCallback extends ActivityHost.LifecycleCallback {
    public final ActivityHost.LifecycleCallbacks parent;
    public final Activity activity;

    public ActivityDestroyCallback(ActivityHost.LifecycleCallbacks parent, Activity activity) {
        // Qualified superclass constructor call, which makes the owner the enclosing instance of
        // the inner LifecycleCallback.
        parent.getOwner().super(true);
        this.parent = parent;
        this.activity = activity;
    }

    @Override
    public void onDestroy() {
        // The listener is read at destroy time, so whichever listener the owner holds then is the
        // one notified.
        ResumeListener listener = parent.getOwner().listener;
        listener.onActivityDestroyed(new ActivityHolder<>(activity), key);
    }
}
