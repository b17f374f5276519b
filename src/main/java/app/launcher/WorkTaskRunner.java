package app.launcher;

/**
 * A unit of work that runs on the work task executor.
 */
public interface WorkTaskRunner {
}
