/*
 * Joins a fixed number of task outcomes into one CompletableTask. Each success, failure or refresh
 * callback bumps its own counter under mLock and then calls checkComplete. Once the three counters
 * add up exactly to taskCount, the joined task is settled. A recorded failure wins over a
 * cancellation, and a cancellation wins over success. A refresh is counted as a cancellation.
 */
package app.launcher;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.ExecutionException;

import javax.annotation.concurrent.GuardedBy;

public final class AllTasksListener
  implements Refreshable, OnSuccessListener<Object>, OnFailureListener {
  @GuardedBy("mLock")
  public int successCount;
  public final CompletableTask<Void> complete;
  @GuardedBy("mLock")
  public int failureCount; @GuardedBy("mLock")
  public Exception failure; @GuardedBy("mLock")
  public boolean cancelled;
  @GuardedBy("mLock")
  public int cancelCount;
  /**
   * The single lock for every counter and flag, so the increment and the completion check happen
   * as one step.
   */
  public final Object mLock;
  public final int taskCount;
  
  public AllTasksListener(int taskCount, CompletableTask<Void> complete) {
    mLock = new Object();
    this.taskCount = taskCount;
    this.complete = complete;
  }
  
  @Override
  public final void onSuccess(Object nothing) {
    synchronized (mLock) {
      successCount = (successCount + 1);
      checkComplete();
      return;
    }
  }
  
  @Override
  public final void onFailure(Exception at) {
    synchronized (mLock) {
      failureCount = (failureCount + 1);
      // Only the most recent failure is kept as the cause, and earlier ones are overwritten.
      failure = at;
      checkComplete();
      return;
    }
  }
  
  @Override
  public final void refresh() {
    synchronized (mLock) {
      cancelCount = (cancelCount + 1);
      cancelled = true;
      checkComplete();
      return;
    }
  }
  
  @GuardedBy("mLock")
  public final void checkComplete() {
    // Example: taskCount 3 with two successes and one failure gives a sum of 3, so the task fails
    // with "1 out of 3 underlying tasks failed". Any callbacks after that push the sum past
    // taskCount, so the task is not settled again.
    if (successCount + failureCount + cancelCount == taskCount) {
      if (failure != null) {
        CompletableTask<Void> completer = complete;
        int i = failureCount;
        int j = taskCount;
        
        // The 54 is only the builder's starting capacity, and longer text still fits.
        String str = new StringBuilder(54).append(i).append(" out of ").append(j).append(" underlying tasks failed").toString();
        Exception cause = failure;
        
        completer.setException(new ExecutionException(str, cause));
      }
      else if (cancelled) {
        complete.setCanceled();
      } else {
        complete.setResult(null);
      }
    }
  }
}
