/*
 * Runnable that holds a start and end value and, when run, posts a BinderCallStep built from
 * itself onto the holder's session queue.
 */
package app.launcher;

public final class BinderCallTask implements Runnable {

    public final ServiceHolder holder;

    public long startValue;

    public long endValue;

    public BinderCallTask(ServiceHolder serviceHolder, long j, long j2) {
        this.holder = serviceHolder;
        this.startValue = j;
        this.endValue = j2;
    }

    @Override
    public final void run() {
        this.holder.session.getQueue().post(new BinderCallStep(this));
    }
}
