/*
 * A one-method contract for starting work by its spec id together with its runtime extras.
 */
package app.launcher;

import androidx.work.WorkerParameters;

/**
 * Starts a piece of work by its id; false when it is already running.
 */
public interface WorkProcessor {
    boolean startWork(String workSpecId, WorkerParameters.RuntimeExtras runtimeExtras);
}
