// The channel coroutine is kotlinx.coroutines' own (internal API)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.launcher

import kotlin.Unit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelCoroutine
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.handleCoroutineException

/**
 * A producer's coroutine: its block sends into the channel, which closes when the block completes
 * and closes with the cause when it fails or is cancelled.
 */
class ComponentCoroutine<E>(parentContext: CoroutineContext, channel: Channel<E>) :
    ChannelCoroutine<E>(parentContext, channel, true, true), ProducerScope<E> {
    /**
     * Resolves isActive, declared by both supertypes, to the coroutine's own state.
     */
    override val isActive: Boolean
        get() = super.isActive

    /**
     * Normal completion of the block closes the channel without a cause, so receivers end after
     * the elements already sent.
     */
    override fun onCompleted(value: Unit) {
        _channel.close()
    }

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        // close returns false if the channel was already closed; then, unless the cause was
        // handled elsewhere, it goes to the context's exception handler so it is not lost.
        val processed = _channel.close(cause)
        if (!processed && !handled) handleCoroutineException(context, cause)
    }
}
