package app.launcher;

/**
 * Forwards every notification unchanged to the wrapped LegacyBase delegate.
 */
public final class DelegatingListener implements ConnectionClient.Listener {
    public final LegacyBase delegate;

    public DelegatingListener(LegacyBase delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void handle(Notification note) {
        delegate.handle(note);
    }
}
