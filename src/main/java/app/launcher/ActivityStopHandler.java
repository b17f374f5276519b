package app.launcher;

import android.app.Activity;

public final class ActivityStopHandler extends ActivityHost.Callback {
    public final ActivityHost.LifecycleCallbacks owner;

    public final Activity activity;

    public ActivityStopHandler(ActivityHost.LifecycleCallbacks owner, Activity activity) {
        // Callback is an inner class, so this qualified call binds owner.this$0 as its
        // enclosing instance.
        owner.this$0.super(true);
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final ResumeListener activityCallbacks = owner.this$0.listener;
        final Activity activity2 = activity;
        ActivityHolder<Activity> holder = new ActivityHolder<>(activity2);

        // Each stop wraps the activity in a new holder; elapsedTime is inherited from Callback.
        activityCallbacks.onActivityStopped(holder, elapsedTime);
    }
}
