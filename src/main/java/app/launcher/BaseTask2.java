/*
 * Runs unbind inside run, and when it throws a RuntimeException, passes it to fail. fail sets the
 * exception on the waiting TaskCompletionSource unless that source is already complete. Without a
 * completion source the failure goes nowhere.
 */
package app.launcher;

/**
 * A piece of work run on a service connection's thread. A failure fails the task it completes,
 * if it has one.
 */
public abstract class BaseTask2 implements Runnable {
    /** The task this work completes; null when nobody waits for it. */
    public final TaskCompletionSource componentInfo;

    public BaseTask2() {
        this(null);
    }

    public BaseTask2(TaskCompletionSource componentInfo) {
        this.componentInfo = componentInfo;
    }

    @Override
    public void run() {
        try {
            unbind();
        } catch (RuntimeException e) {
            fail(e);
        }
    }

    /** The work itself; subclasses that override run do it there instead. */
    public void unbind() {
    }

    /** Fails the waiting task, unless it is already complete. */
    public final void fail(Exception e) {
        // A task completed earlier keeps its outcome, and no second one is set.
        if (componentInfo != null && !componentInfo.isComplete) {
            componentInfo.setException(e);
        }
    }
}
