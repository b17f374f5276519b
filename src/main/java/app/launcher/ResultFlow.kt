/*
 * Buffers purchase results in an unlimited channel so the listener never waits. Each awaitResult
 * takes the oldest result, suspending until one arrives.
 */
package app.launcher

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Hands the results of purchase flows from the purchases listener to the flow waiting for them,
 * one result to one waiter, in order.
 */
class ResultFlow(private val context: CoroutineContext) {
    private val results = Channel<ItemValue>(Channel.UNLIMITED)

    fun onPurchaseResult(result: ItemValue) {
        // trySend on an unlimited channel fails only once the channel is closed, and nothing here
        // closes it.
        results.trySend(result)
    }

    /**
     * The receive runs in the given context; cancelling the waiter leaves unread results in the
     * channel for the next one.
     */
    suspend fun awaitResult(): ItemValue = withContext(context) { results.receive() }
}
