/*
 * A PriorityRunnable that shuts an ExecutorService down in two stages: an orderly shutdown, then a
 * wait of timeout in timeUnit, then a forced shutdownNow if tasks are still running or the wait is
 * interrupted.
 */
package app.launcher;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class ExecutorCloser extends PriorityRunnable {
    public final String name;
    public final TimeUnit timeUnit;
    public final ExecutorService executor;
    public final long timeout;

    public ExecutorCloser(String name, ExecutorService executor, long timeout, TimeUnit timeUnit) {
        super();
        this.name = name;
        this.executor = executor;
        this.timeout = timeout;
        this.timeUnit = timeUnit;
    }

    @Override
    public void doWork() {
        try {
            AppLogger.INSTANCE.isLoggable(3);
            // shutdown must come before awaitTermination, or the wait could only end by timeout or
            // interruption, since termination would never have been requested.
            this.executor.shutdown();
            if(!this.executor.awaitTermination(this.timeout, this.timeUnit)) {
                AppLogger.INSTANCE.isLoggable(3);
                this.executor.shutdownNow();
            }

            return;
        }
        catch(InterruptedException e) {
            AppLogger logger = AppLogger.INSTANCE;
            String.format(Locale.US, "Interrupted while waiting for %s to shut down. Requesting immediate shutdown.", this.name);
            logger.isLoggable(3);
            this.executor.shutdownNow();
        }
    }
}
