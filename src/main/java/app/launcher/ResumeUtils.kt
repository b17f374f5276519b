/*
 * Resumes a continuation through the coroutines library's cancellable resume. It first checks
 * whether the continuation's job is already cancelled, so that a given handler can take the
 * cancellation instead of the value. Visibility checks are suppressed for the file so the
 * library's internal resumeCancellableWith can be reached.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.launcher

import kotlin.coroutines.Continuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.internal.resumeCancellableWith

/** Resuming a continuation through its dispatcher, cancellable while the resumption waits to run. */
object ResumeUtils {
    /**
     * [onCancellation] gets the cancellation instead when the continuation's job is cancelled
     * already (the value is dropped); [mask]: the bits of the arguments left to their defaults
     * (2: no cancellation handler).
     */
    @JvmStatic
    @JvmName("resumeCancellable")
    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    fun <T> resumeCancellable(continuation: Continuation<T>, result: Result<T>, onCancellation: ((Throwable) -> Unit)?, mask: Int) {
        // Bit 2 of mask drops the handler even when one is given: masks 2 and 3 give null, while 0
        // and 1 keep onCancellation.
        val handler = if (mask and 2 != 0) null else onCancellation
        val job = continuation.context[Job]
        // With no handler, no job in the context or a job not yet cancelled, the call always falls
        // through to the normal resume.
        if (handler != null && job != null && job.isCancelled) {
            handler(job.getCancellationException())
            return
        }
        continuation.resumeCancellableWith(result)
    }
}
