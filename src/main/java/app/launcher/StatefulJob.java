/*
 * Bridges kotlinx JobSupport's protected hooks to public methods. Each override forwards to a
 * plainly named method that subclasses override, and the public methods call into JobSupport.
 * Completion reaches onCompleteResult and dispatchResult, and the start of a lazy job reaches
 * onCompleted.
 */
package app.launcher;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;

/**
 * A job whose state machine is kotlinx's JobSupport, with its hooks under the names the coroutine
 * bases here override and call (JobSupport's module-internal hooks by their JVM names).
 */
public abstract class StatefulJob extends JobSupport {
    public StatefulJob(boolean active) {
        // With active false the job stays new until it is started, and only then do onStart and
        // therefore onCompleted run.
        super(active);
    }

    /** The message of the cancellation exception of this job. */
    public String cancellationMessage() {
        return "Job was cancelled";
    }

    @Override
    protected String cancellationExceptionMessage() {
        // This text becomes the message of JobSupport's default cancellation exception, so
        // overriding cancellationMessage changes it.
        return cancellationMessage();
    }

    /** Told the final state once the job has completed. */
    public void onCompleteResult(Object state) {
    }

    @Override
    protected void onCompletionInternal(Object state) {
        onCompleteResult(state);
    }

    /** Told when a lazily created job starts. */
    public void onCompleted() {
    }

    @Override
    protected void onStart() {
        onCompleted();
    }

    /** An exception thrown by a completion handler of this job. */
    public void handleCancellation(Throwable error) {
        // By default it wraps the handler's exception in a RuntimeException and throws it from the
        // completing thread.
        throw new RuntimeException(error);
    }

    public void handleOnCompletionException$kotlinx_coroutines_core(Throwable exception) {
        handleCancellation(exception);
    }

    /** The name this job shows in its description. */
    public String describe() {
        // Uses the simple class name, so an anonymous subclass describes itself with an empty
        // string.
        return getClass().getSimpleName();
    }

    public String nameString$kotlinx_coroutines_core() {
        return describe();
    }

    /**
     * Moves the job toward completion with the proposed state; gives the new state, or
     * JobMarkers.WAITING while its children are still running.
     */
    public Object makeCompletingOnce(Object proposedUpdate) {
        // Forwards the proposed state to JobSupport's completing step and returns its marker or
        // state unchanged.
        return makeCompletingOnce$kotlinx_coroutines_core(proposedUpdate);
    }

    /** Hands the final state on (to a waiting caller); nothing more by default. */
    public void completeWith(Object state) {
        // Completes nothing itself: it only runs the afterCompletion path, which ends at
        // dispatchResult.
        afterCompletion(state);
    }

    @Override
    protected void afterCompletion(Object state) {
        dispatchResult(state);
    }

    /** Told the final state once the job has completed, from any thread. */
    public void dispatchResult(Object state) {
    }

    @Override
    protected boolean isScopedCoroutine() {
        // True makes JobSupport treat the job as a scoped coroutine, so its failure is rethrown to
        // the waiting caller instead of being handled as uncaught; false keeps the default.
        return isScopedCancellable();
    }

    /** Whether this job is the scope of a block its caller waits on, so that its failure goes to that caller. */
    public boolean isScopedCancellable() {
        return false;
    }

    /** Makes this job a child of parent, so that it is cancelled with it. */
    public void attachToParent(Job parent) {
        // Registers this job with parent through JobSupport.initParentJob; with a null parent the
        // job stays a root.
        initParentJob(parent);
    }
}
