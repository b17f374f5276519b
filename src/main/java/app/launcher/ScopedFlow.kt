package app.launcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow as FlowAction
import kotlinx.coroutines.flow.FlowCollector as FlowEmitter

// Runs the action inside a child scope for every collector.
class ScopedFlow<R>(private val action: suspend CoroutineScope.(FlowEmitter<R>) -> Unit) : FlowAction<R> {

    override suspend fun collect(emitter: FlowEmitter<R>) {
        // collect returns only after every coroutine the action launches here finishes.
        coroutineScope {
            action.invoke(this, emitter)
        }
    }
}
