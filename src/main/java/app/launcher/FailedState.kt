/*
 * Names the coroutine library's internal completed-exceptionally state locally and exposes its
 * handled flag as recovered; the suppressions allow access to that internal class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_RECEIVER_TYPE")

package app.launcher

/** The final state of a job that failed: its cause, and whether it was handled. */
typealias FailedState = kotlinx.coroutines.CompletedExceptionally

val FailedState.recovered: Boolean
    get() = handled
