/*
 * Runnable bound to an ActivityHost that, when run, passes its tag and payload to the host
 * listener's health-data log.
 */
package app.launcher;

public final class HealthLogTask extends ActivityHost.Callback {
    public final Object payload;
    public final ActivityHost owner;
    public final String tag;

    public HealthLogTask(ActivityHost controller, String str, Object obj) {
        controller.super(false);
        this.owner = controller;
        this.tag = str;
        this.payload = obj;
    }

    @Override
    public final void run() {
        ActivityHost controller = this.owner;
        // The payload is wrapped in a holder; the last two holders are empty.
        controller.listener.logHealthData(5, this.tag, new ActivityHolder<>(this.payload), new ActivityHolder<>(null), new ActivityHolder<>(null));
    }
}
