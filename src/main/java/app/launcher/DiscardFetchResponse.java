/*
 * Continuation for the Tasks API that ignores the fetch's Boolean and yields an already-completed
 * Task of null, so the chain goes on whether the fetch returned true or false. Only a successful
 * fetch reaches it; a failed task skips success continuations.
 */
package app.launcher;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Drops the outcome of a fetch, so that activation follows any successful fetch.
 */
public final class DiscardFetchResponse implements SuccessContinuation<Boolean, Void> {
    /**
     * Holds no state, so one shared instance serves every chain.
     */
    public static final DiscardFetchResponse INSTANCE = new DiscardFetchResponse();

    @Override
    public Task<Void> then(Boolean fetched) {
        // forResult gives a completed task, so the next step can run at once with null.
        return Tasks.forResult(null);
    }
}
