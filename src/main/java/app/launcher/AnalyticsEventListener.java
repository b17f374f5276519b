package app.launcher;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

/**
 * Event listener that forwards events that are neither crashes nor blocked to the event sink.
 */
public final class AnalyticsEventListener implements EventSink {
    /**
     * The event sink.
     */
    public final ConnectorHandle sink;

    /**
     * Creates an instance of the {@link AnalyticsEventListener}.
     *
     * @param sink The event sink.
     */
    public AnalyticsEventListener(final ConnectorHandle sink) {
        this.sink = sink;
    }

    @Override
    public final void logEvent(final String origin, final String name, final Bundle data,
            final long timestampInMillis) {
        // Events with no origin or a "crash" origin are dropped, as are names in the blocked set,
        // before any bundle is built.
        if (origin == null || origin.equals("crash") || BlockedEvents.blocked.contains(name)) {
            return;
        }

        final Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putLong("timestampInMillis", timestampInMillis);
        // The caller's bundle is nested as is under "params" rather than copied key by key.
        bundle.putBundle("params", data);
        ((AnalyticsConnector.AnalyticsConnectorListener) sink.service).onMessageTriggered(3, bundle);
    }
}
