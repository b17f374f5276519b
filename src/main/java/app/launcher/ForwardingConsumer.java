/*
 * Adapts a Callback to a Consumer: each accepted value is passed to the delegate's invoke, and the
 * result is discarded.
 */
package app.launcher;

public final class ForwardingConsumer implements Consumer {
    public final Callback delegate;

    public ForwardingConsumer(Callback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void accept(Object o) {
        delegate.invoke(o);
    }
}
