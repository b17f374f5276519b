/*
 * Continuation that runs block once and forwards its outcome, with label moving from 0 through 1
 * to 2 so that each step runs only once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.launcher

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ContinuationRunner(
    completion: Continuation<Any?>,
    private val coroutineContext: CoroutineContext,
    private val block: (Continuation<Any?>) -> Any?
) : ContinuationImpl(completion, coroutineContext) {
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? =
        when (label) {
            0 -> {
                label = 1
                result.getOrThrow()
                // block receives this runner as its continuation; if it suspends, the resume
                // re-enters at label 1 and returns that result.
                block.invoke(this)
            }
            1 -> {
                label = 2
                result.getOrThrow()
            }
            else -> error("This coroutine had already completed")
        }
}
