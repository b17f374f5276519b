/*
 * Holds the single executor given at construction; nothing here adds threads or queuing of its
 * own.
 */
package app.launcher;

import java.util.concurrent.Executor;

/** The task executor of a work manager: the executor its background work (enqueueing) runs on. */
public class WorkTaskExecutor {
    public final Executor executor;

    public WorkTaskExecutor(Executor executor) {
        this.executor = executor;
    }
}
