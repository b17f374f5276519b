package app.launcher;

/**
 * Stream wrapper that forwards current state to the wrapped stream.
 */
public abstract class DelegatingWrapper implements DataStream {
    @Override
    public String toString() {
        // Prints as the class's simple name with the delegate in parentheses.
        StringBuilder builder = (new StringBuilder()).append((Object)this.getClass().getSimpleName()).append('(');
        DataStream target = this.delegate;
        return builder.append(target).
                append(')').toString();
    }
    @Override
    public StreamState current() {
        return this.delegate.current();
    }

    public final DataStream delegate;

    public DelegatingWrapper(final DataStream delegate) {
        this.delegate = delegate;
    }
}
