/*
 * Runs deferred work in order on one executor by chaining each new task onto lastTask under a
 * lock. enqueue takes a callable that yields a Task and continues with that task. enqueueFlat
 * takes a plain callable. Both then move lastTask to a continuation of the new result, so the next
 * enqueued work waits for it. checkBackgroundThread tests a thread-local flag that the constructor
 * sets from inside the executor.
 */
package app.launcher;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class SerialTaskRunner {

  public final Executor executor;
  /**
   * Starts as an already completed task, so the first enqueued work can run at once.
   */
  public Task<Void> lastTask = Tasks.forResult(null);
  public final Object lock = new Object();

  // set to true only on the executor's thread
  public ThreadLocal<Boolean> backgroundFlag = new ThreadLocal<>();

  public SerialTaskRunner(Executor executor) {
    this.executor = executor;
    // mark the executor's thread as the background thread
    executor.execute(new Runnable() {
      @Override
      public void run() {
        backgroundFlag.set(Boolean.TRUE);
      }
    });
  }

  public void checkBackgroundThread() {
    // ensure on background thread
    if (!Boolean.TRUE.equals(backgroundFlag.get())) {
      throw new IllegalStateException("Not running on background worker thread as intended.");
    }
  }

  public <T> Task<T> enqueue(Callable<Task<T>> deferredTask) {
    // Holding the lock while reading and replacing lastTask keeps concurrent callers from chaining
    // onto the same predecessor and running side by side.
    synchronized (lock) {
      Task<T> result = lastTask.continueWithTask(executor, new TaskContinuation(this, deferredTask));
      lastTask = result.continueWith(executor, new NullResultProcessor(this));
      return result;
    }
  }

  public <T> Task<T> enqueueFlat(Callable<T> deferredTask) {
    synchronized (lock) {
      Task<T> result = lastTask.continueWith(executor, new TaskContinuation(this, deferredTask));
      lastTask = result.continueWith(executor, new NullResultProcessor(this));
      return result;
    }
  }
}
