/*
 * A one-shot result holder for a task: only one of setResult or setException may complete it, and
 * a second completion throws IllegalStateException. Completion state is read and written inside
 * the lock object's synchronized blocks, while listeners are dispatched after those blocks end.
 * getResult throws IllegalStateException before completion and rethrows a stored exception wrapped
 * in RuntimeExecutionException.
 */
package app.launcher;

import com.google.android.play.core.tasks.RuntimeExecutionException;

public final class TaskCompletionSource<ResultT> {
    public boolean isComplete;
    public ResultT result;
    public Exception exception;
    public final Object lock = new Object();
    public final ListenerQueue<ResultT> listeners = new ListenerQueue<>();

    public final void setException(Exception exception) {
        synchronized (this.lock) {
            if (!this.isComplete) {
                this.isComplete = true;
                this.exception = exception;
            } else {
                throw new IllegalStateException("Task is already complete");
            }
        }
        // Runs after the synchronized block ends, so listeners run without holding the lock.
        this.listeners.dispatch(this);
    }

    /**
     * Dispatches again only once complete; before completion it does nothing, since the completing
     * setter dispatches.
     */
    public final void notifyListeners() {
        synchronized (this.lock) {
            if (!this.isComplete) {
                return;
            }
        }
        this.listeners.dispatch(this);
    }

    public final ResultT getResult() {
        ResultT value;
        synchronized (this.lock) {
            if (this.isComplete) {
                Exception failure = this.exception;
                // A null result with no exception is a valid success; only a stored exception
                // marks failure.
                if (failure != null) {
                    throw new RuntimeExecutionException(failure);
                }
                value = this.result;
            } else {
                throw new IllegalStateException("Task is not yet complete");
            }
        }
        return value;
    }

    public final void setResult(ResultT value) {
        synchronized (this.lock) {
            if (!this.isComplete) {
                this.isComplete = true;
                this.result = value;
            } else {
                throw new IllegalStateException("Task is already complete");
            }
        }
        this.listeners.dispatch(this);
    }

    public final boolean isSuccessful() {
        boolean successful;
        synchronized (this.lock) {
            successful = this.isComplete && this.exception == null;
        }
        return successful;
    }
}
