/*
 * Exposes kotlinx.coroutines' internal thread-context update and restore, made reachable by the
 * file-level suppression. restore must be given the state that the matching update returned.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.launcher

import kotlin.coroutines.CoroutineContext

/** Sets a coroutine context's thread-context elements on the running thread for a run, and puts the thread's own back after. */
object ThreadContexts {
    fun update(context: CoroutineContext, countOrElement: Any?): Any? =
        kotlinx.coroutines.internal.updateThreadContext(context, countOrElement)

    fun restore(context: CoroutineContext, oldState: Any?) =
        kotlinx.coroutines.internal.restoreThreadContext(context, oldState)
}
