package app.launcher

import kotlin.Unit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

internal class UndispatchedContextCollector<T>(
        collector: FlowCollector<T>,
        val context: CoroutineContext
) : FlowCollector<T> {
    // The thread context elements are counted once, when the collector is created.
    private val countOrElement: Any = context.fold(0, Coroutines.countOrElement)

    // Forwards each value to the downstream collector.
    private val emitRef: suspend (T) -> Unit = { collector.emit(it) }

    override suspend fun emit(value: T) {
        // Runs the downstream emit in this context without dispatching, reusing the count computed
        // once at construction.
        CoroutineUtils.withContextUndispatched(context, value, countOrElement, emitRef)
    }
}
