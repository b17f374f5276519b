/*
 * Base for work posted to the main thread after a delay. schedule cancels any pending post,
 * records the current time and posts a runnable built from this object and its host. cancel zeroes
 * that time and removes the runnable. All instances share one Handler on the host context's main
 * looper, created on first use.
 */
package app.launcher;

import android.os.Handler;

import java.util.Objects;

public abstract class DelayedPost {
    public static volatile Handler mainHandler;
    public final HostContext host;
    public final Runnable postedTask;
    public volatile long scheduledAtMillis;

    public abstract void run();

    public DelayedPost(HostContext host) {
        Objects.requireNonNull(host, "null reference");
        this.host = host;
        this.postedTask = new PostRunnable(this, host);
    }

    public final void schedule(long delayMillis) {
        cancel();
        // A negative delay leaves the task cancelled and posts nothing.
        if (delayMillis >= 0) {
            Objects.requireNonNull(host.job());
            this.scheduledAtMillis = System.currentTimeMillis();
            if (!getHandler().postDelayed(this.postedTask, delayMillis)) {
                host.logger().scheduler.warn("Failed to schedule delayed post. time", Long.valueOf(delayMillis));
            }
        }
    }

    public final void cancel() {
        this.scheduledAtMillis = 0;
        getHandler().removeCallbacks(this.postedTask);
    }

    public final Handler getHandler() {
        if (mainHandler != null) {
            return mainHandler;
        }
        // Double-checked locking on the volatile field keeps creation to a single handler across
        // threads.
        synchronized (DelayedPost.class) {
            if (mainHandler == null) {
                mainHandler = new MainHandler(host.context().getMainLooper());
            }
        }
        return mainHandler;
    }
}
