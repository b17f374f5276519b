package app.launcher;

public final class DelegatingRunnable implements Runnable {
    public final RunnableQueue queue;
    public final ComponentOwner owner;
    public final Runnable runnable;

    public DelegatingRunnable(RunnableQueue queue, ComponentOwner componentOwner, Runnable runnable) {
        this.queue = queue;
        this.owner = componentOwner;
        this.runnable = runnable;
    }

    /**
     * Does not run the task directly; it hands it to the queue, so it runs whenever the queue
     * chooses.
     */
    @Override
    public final void run() {
        this.queue.enqueue(this.runnable);
    }
}
