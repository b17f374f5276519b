package app.launcher;

/**
 * Queued on the owning controller. When run, it forwards one health log entry to the controller
 * callbacks.
 */
public final class HealthLogTask extends ActivityController.ClientTask {
    public final Object payload;
    public final ActivityController owner;
    public final String tag;

    public HealthLogTask(ActivityController controller, String str, Object obj) {
        this.owner = controller;
        this.tag = str;
        this.payload = obj;
        // A qualified super call, which binds this inner task to the given controller.
        controller.super(false);
    }

    @Override
    public final void run() {
        ActivityController controller = this.owner;
        // Uses code 5. Only the payload is wrapped; the other two holders stay empty.
        controller.callbacks.logHealthData(5, this.tag, new ActivityHolder<>(this.payload), new ActivityHolder<>(null), new ActivityHolder<>(null));
    }
}
