// ChannelFlow.collectTo is kotlinx.coroutines' own (protected, internal API)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.launcher

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.internal.ChannelFlow

/**
 * Exposes the wrapped ChannelFlow's internal collectTo through a public method.
 */
class ChannelFlowCollector<T>(private val channelFlow: ChannelFlow<T>) {
    suspend fun collectEvent(scope: ProducerScope<T>) {
        // Sends the flow's values into the producer scope, suspending until collection finishes.
        channelFlow.collectTo(scope)
    }
}
