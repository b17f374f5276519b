/*
 * Configures BufferBase to answer true for buffer-always, allow-overflow, drop-oldest and
 * unbuffered, and passes the callback to the base constructor.
 */
package app.launcher;

import kotlin.jvm.functions.Function1;

public class FlagBuffer<E> extends BufferBase<E> {
    @Override
    public final boolean isBufferAlways() {
        return true;
    }

    @Override
    public final boolean isAllowOverflow() {
        return true;
    }

    public FlagBuffer(Function1<? super E, Unit> callback) {
        super(callback);
    }

    @Override
    public final boolean isDropOldest() {
        return true;
    }

    @Override
    public final boolean isUnbuffered() {
        return true;
    }
}
