/*
 * Runs a coroutine whose completion continuation is the job itself, so the job's state machine
 * records the coroutine's result. start attaches the job to its parent and then dispatches the
 * block by mode. resumeWith moves the job to completing once; onCompleteResult then sends the
 * final state to onSuccess or handleException. The file-level suppression gives access to
 * invisible members of the coroutines library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.launcher

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlin.Unit
import kotlinx.coroutines.Job as UpdateJob

/**
 * An abstract base class for coroutine-based [UpdateJob]s.
 *
 * @param parentContext the context of the coroutine's parent
 */
abstract class CoroutineJobBase<T>(
    @JvmField val parentContext: CoroutineContext,
    active: Boolean,
) : StatefulJob(active), UpdateJob, Continuation<T>, CoroutineScope {

    /**
     * Adding this after parentContext replaces any parent Job element, so coroutines started in
     * this context see this job as their Job.
     */
    final override val context: CoroutineContext = parentContext + this

    override val coroutineContext: CoroutineContext
        get() = context

    /**
     * Starts [block] on [receiver]; [mode] selects how it is dispatched.
     */
    fun <R> start(mode: Int, receiver: R, block: suspend R.() -> T) {
        // The parent is looked up by Job key; this runs before any dispatch.
        checkJobActive()
        // Modes are mapped to an index by StartModes. Index 1 starts nothing, and an unknown index
        // throws NoWhenBranchMatchedException.
        when (StartModes.indexOf(mode)) {
            0 -> CoroutineUtils.startCancellable(block, receiver, this)
            1 -> {}
            2 -> CoroutineUtils.intercepted(CoroutineUtils.createUnintercepted(block, receiver, this))
                .resumeWith(Result.success(Unit))
            3 -> {
                // Runs the block right away in the current thread
                val result = try {
                    val context = this.context
                    // Thread-context elements are installed for the direct call and restored in
                    // finally, even when the block throws.
                    val saved = ThreadContexts.update(context, null)
                    try {
                        @Suppress("UNCHECKED_CAST")
                        (block as (R, Continuation<T>) -> Any?).invoke(receiver, this)
                    } finally {
                        ThreadContexts.restore(context, saved)
                    }
                } catch (e: Throwable) {
                    resumeWith(Result.failure(e))
                    return
                }
                // If the block suspended, it resumes this continuation itself later, so nothing is
                // reported here.
                if (result !== COROUTINE_SUSPENDED) {
                    @Suppress("UNCHECKED_CAST")
                    resumeWith(Result.success(result as T))
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun cancellationMessage(): String {
        return this.javaClass.simpleName + " was cancelled"
    }

    /**
     * Called from [onCompleted]; does nothing by default.
     */
    open fun onCancel() {}

    open fun handleException(error: Throwable, unhandled: Boolean) {}
    open fun onSuccess(value: T) {}

    final override fun onCompleteResult(state: Any?) {
        val result = state
        // A FailedState passes its cause and recovered flag to handleException; any other state is
        // treated as the success value.
        if (result is FailedState) {
            handleException(result.cause, result.recovered)
        } else {
            @Suppress("UNCHECKED_CAST")
            onSuccess(result as T)
        }
    }

    final override fun resumeWith(result: Result<T>) {
        val newState = makeCompletingOnce(CoroutineUtils.toState(result))
        // WAITING means completion is still pending, so the result is reported later rather than
        // here.
        if (newState === JobMarkers.WAITING) return
        notifyResult(newState)
    }

    override val isActive: Boolean
        get() = super.isActive

    override fun describe(): String {
        return super.describe()
    }

    final override fun onCompleted() {
        onCancel()
    }

    final override fun handleCancellation(error: Throwable) {
        // Cancellation errors are passed to the uncaught-exception handling of this job's context.
        CoroutineUtils.handleUncaught(context, error)
    }

    open fun notifyResult(state: Any?) {
        completeWith(state)
    }

    fun checkJobActive() {
        attachToParent(parentContext[UpdateJob.Key])
    }
}
