package app.launcher;

public abstract class PriorityRunnable implements Runnable {

    /**
     * This method is final, so the priority is always set before doWork runs.
     */
    @Override
    public final void run() {
        // Background thread priority so the work does not compete with the UI
        android.os.Process.setThreadPriority(10);

        doWork();
    }

    public abstract void doWork();

}
