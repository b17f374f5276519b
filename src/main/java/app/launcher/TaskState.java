package app.launcher;

/**
 * Where a TaskHandle's request task stands (TaskHandle.getState).
 */
public interface TaskState {
}
