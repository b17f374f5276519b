/*
 * Wraps one AnalyticsConnectorListener in a final field, so a registration can be passed around
 * and its listener reached through service.
 */
package app.launcher;

import com.google.firebase.analytics.connector.AnalyticsConnector;

/**
 * A registration with the analytics connector: the listener that AnalyticsEventListener hands the
 * measurement events on to.
 */
public final class ConnectorHandle {
    public final AnalyticsConnector.AnalyticsConnectorListener service;

    public ConnectorHandle(AnalyticsConnector.AnalyticsConnectorListener service) {
        this.service = service;
    }
}
