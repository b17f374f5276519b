/*
 * Builds a channel from the given capacity and overflow policy, merges the scope's context with
 * componentOwner, and wraps both in a ComponentCoroutine that is returned as the receive side. A
 * non-null result is registered as a completion handler before start, so it cannot miss
 * completion; componentBuilder then runs with the coroutine as its receiver.
 */
package app.launcher;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.channels.ReceiveChannel;

public final class ComponentFactory {
    public static final ReceiveChannel create(CoroutineScope appSettings, CoroutineContext componentOwner, int timeout, BufferOverflow context, int start, Callback result, Function2 componentBuilder) {
        Channel timeoutCoroutine = ChannelKt.Channel(timeout, context, null);
        CoroutineContext coroutineContextNewCoroutineContext = CoroutineContextKt.newCoroutineContext(appSettings, componentOwner);
        ComponentCoroutine componentCoroutine = new ComponentCoroutine<>(coroutineContextNewCoroutineContext, timeoutCoroutine);
        if (result != null) {
            int i = 0 ^ 0;
            componentCoroutine.invokeOnCompletion(false, true, result);
        }
        // start is an ordinal into CoroutineStart.values(); a value outside that range throws
        // ArrayIndexOutOfBoundsException.
        componentCoroutine.start(CoroutineStart.values()[start], componentCoroutine, componentBuilder);
        return componentCoroutine;
    }
}
