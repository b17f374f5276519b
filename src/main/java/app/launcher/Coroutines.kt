/*
 * Gathers coroutine helpers: a fresh scope in which one child's failure does not cancel its
 * siblings, a delay that forwards to kotlinx, and the fold function that counts thread-context
 * elements.
 */
package app.launcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object Coroutines {
    /** A scope of its own: a supervisor job on the default dispatcher. */
    @JvmStatic
    fun createScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

    /**
     * The fold step counting a context's thread-context elements (from 0): the lone element itself
     * while there is one, then their number, as an undispatched collector keeps it.
     */
    val countOrElement: (Any, kotlin.coroutines.CoroutineContext.Element) -> Any = { countOrElement, element ->
        if (element is kotlinx.coroutines.ThreadContextElement<*>) {
            // A non-Int accumulator means one element was already seen. Folding from 0 over two
            // such elements gives the first element, then 2.
            val inCount = countOrElement as? Int ?: 1
            if (inCount == 0) element else inCount + 1
        } else {
            countOrElement
        }
    }
}
