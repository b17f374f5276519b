package app.launcher;

import android.app.Activity;

public final class ActivityStopHandler extends ActivityController.ClientTask {
    public final ActivityController.ControllerOwner owner;

    public final Activity activity;

    public ActivityStopHandler(ActivityController.ControllerOwner owner, Activity activity) {
        // ClientTask is an inner class, so this qualified call binds owner.controller as its
        // enclosing instance.
        owner.controller.super(true);
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onStop() {
        final ActivityCallbacks activityCallbacks = owner.controller.activityCallbacks;
        final Activity activity2 = activity;
        ActivityHolder<Activity> holder = new ActivityHolder<>(activity2);

        // Each stop wraps the activity in a new holder; token is inherited from ClientTask.
        activityCallbacks.onActivityStopped(holder, token);
    }
}
