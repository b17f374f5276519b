/*
 * Common base of the channel buffer kinds. Each subclass answers the four flags that decide how it
 * buffers, overflows and drops elements.
 */
package app.launcher;

import kotlin.jvm.functions.Function1;

/**
 * Base of a channel buffer: the callback told of an element that is never delivered, and the
 * buffering flags each buffer kind fixes.
 */
public abstract class BufferBase<E> {
    /**
     * Called with an element that will never reach a receiver.
     */
    public final Function1<? super E, Unit> onUndeliveredElement;

    public BufferBase(Function1<? super E, Unit> onUndeliveredElement) {
        this.onUndeliveredElement = onUndeliveredElement;
    }

    public abstract boolean isBufferAlways();

    public abstract boolean isAllowOverflow();

    public abstract boolean isDropOldest();

    public abstract boolean isUnbuffered();
}
