/*
 * Callback that reports a resumed activity to the owning host's listener, wrapping the activity in
 * an ActivityHolder and passing the callback's elapsed time.
 */
package app.launcher;

import android.app.Activity;

public final class ResumeCallback extends ActivityHost.Callback {

    public final ActivityHost.LifecycleCallbacks callbacks;

    public final Activity activity;

    public ResumeCallback(ActivityHost.LifecycleCallbacks callbacks, Activity activity) {
        callbacks.this$0.super(true);
        this.callbacks = callbacks;
        this.activity = activity;
    }

    @Override
    public final void run() {
        callbacks.this$0.listener.onActivityResumed(new ActivityHolder<>(activity), elapsedTime);
    }
}
