package app.launcher

import kotlinx.coroutines.coroutineScope

// Runs the action inside a child scope for every collector.
class ScopedFlow(private val action: TriFunction) : FlowAction {

    override suspend fun collect(emitter: FlowEmitter) {
        // collect returns only after every coroutine the action launches here finishes.
        coroutineScope {
            action.apply(this, emitter)
        }
    }
}
