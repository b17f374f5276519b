/*
 * Runs an untyped suspending lambda as a two-step continuation: the first resume calls the lambda
 * with this object as its continuation, and the second returns the value it resumed with.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.launcher

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class ContinuationDelegate(
    completion: Continuation<Any?>?,
    superCompletion: Continuation<Any?>?,
    private val delegate: Any?,
) : ContinuationImpl(superCompletion) {

        private var label: Int = 0

        override fun invokeSuspend(result: Result<Any?>): Any? {
            return when (label) {
                0 -> {
                    label = 1
                    // Rethrows a failure delivered before the lambda starts, so the lambda is
                    // never invoked.
                    result.getOrThrow()
                    @Suppress("UNCHECKED_CAST")
                    (delegate as (Continuation<Any?>) -> Any?)(this)
                }

                1 -> {
                    label = 2
                    result.getOrThrow()
                }

                else -> throw IllegalStateException("This coroutine had already completed")
            }
        }
    }
