/*
 * Pairs an analytics connector listener with a HashSet of event names that is filled after
 * construction; duplicate names collapse to one, and the set has no synchronization.
 */
package app.launcher;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import java.util.HashSet;
import java.util.Set;

/**
 * What FilteredEventForwarder forwards: the event names registered for it and the listener they
 * go to.
 */
public final class EventForwardingConfig {
    public final Set<String> eventNames = new HashSet<>();
    public final AnalyticsConnector.AnalyticsConnectorListener listener;

    public EventForwardingConfig(AnalyticsConnector.AnalyticsConnectorListener listener) {
        this.listener = listener;
    }
}
