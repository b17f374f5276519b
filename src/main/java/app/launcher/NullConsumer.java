/*
 * Shared value handler whose accept never returns normally: it rejects a null argument, then
 * always ends in a NullPointerException.
 */
package app.launcher;

import java.util.Objects;

public final class NullConsumer implements ValueHandler {
    public static final ValueHandler INSTANCE = new NullConsumer();

    @Override
    public void accept(HandledValue t) {
        Objects.requireNonNull(t);
        Objects.requireNonNull(null);
        throw null;
    }
}
