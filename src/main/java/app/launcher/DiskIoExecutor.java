/*
 * Executor that queues every task on one daemon thread named disk-io, created when the first task
 * arrives, so tasks run one at a time in submission order.
 */
package app.launcher;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs disk work in order on one background thread.
 */
public final class DiskIoExecutor implements Executor {
    private final ExecutorService thread = Executors.newSingleThreadExecutor(runnable -> {
        Thread t = new Thread(runnable, "disk-io");
        // Daemon, so a queued task never keeps the JVM from exiting.
        t.setDaemon(true);
        return t;
    });

    @Override
    public void execute(Runnable runnable) {
        // With a single worker, a task that blocks holds up every task queued after it.
        thread.execute(runnable);
    }
}
