/*
 * A Runnable that asks the work manager's processor to start the named work with the given runtime
 * extras. Its fields are public and read only when run, so changes made after construction take
 * effect.
 */
package app.launcher;

import androidx.work.WorkerParameters;

public class WorkerRunnable implements Runnable {
    public WorkerParameters.RuntimeExtras runtimeExtras;
    public WorkManagerCore workManagerImpl;
    public String workName;

    public WorkerRunnable(WorkManagerCore workManager, String workName, WorkerParameters.RuntimeExtras runtimeExtras) {
        this.workManagerImpl = workManager;
        this.workName = workName;
        this.runtimeExtras = runtimeExtras;
    }

    @Override
    public void run() {
        this.workManagerImpl.processor.startWork(this.workName, this.runtimeExtras);
    }
}
