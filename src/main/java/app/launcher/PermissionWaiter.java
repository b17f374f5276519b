/*
 * Pairs the activity events service with a suspended permission request. onResult hands the answer
 * to that request and lets it continue.
 */
package app.launcher;

import kotlinx.coroutines.CancellableContinuation;

/**
 * A permission request waiting for its result: the activity events service that delivers results
 * to its handlers, and the suspended request that the result resumes.
 */
public final class PermissionWaiter {
    public final StatusBarController manager;
    /**
     * Accepts any continuation that can take a PermissionResult, including ones typed to a
     * supertype of it.
     */
    public final CancellableContinuation<? super PermissionResult> continuation;

    public PermissionWaiter(StatusBarController manager, CancellableContinuation<? super PermissionResult> continuation) {
        this.manager = manager;
        this.continuation = continuation;
    }

    /** Resumes the waiting request with the result. */
    public void onResult(PermissionResult result) {
        // A continuation resumes only once, so each waiter should deliver a single result.
        continuation.resumeWith(result);
    }
}
