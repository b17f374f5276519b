/*
 * Adapts a LegacyBase to ConnectionClient.Listener by passing each ConnectionResult straight to
 * the delegate's handle method.
 */
package app.launcher;

import com.google.android.gms.common.ConnectionResult;

public final class DelegatingListener implements ConnectionClient.Listener {
    public final LegacyBase delegate;

    public DelegatingListener(LegacyBase delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void handle(ConnectionResult note) {
        delegate.handle(note);
    }
}
