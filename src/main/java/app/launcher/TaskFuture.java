package app.launcher;

/**
 * A run of a request task queued for later (TaskHandle.enqueueAfter).
 */
public interface TaskFuture {
}
