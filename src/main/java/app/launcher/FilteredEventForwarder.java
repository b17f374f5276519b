/*
 * Forwards analytics events from the measurement SDK to an analytics connector listener, but only
 * for names in the configured set. It replaces each event's parameters with a single "events"
 * entry holding the translated name, and reports it with code 2.
 */
package app.launcher;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.connector.AnalyticsConnector;

import java.util.Set;

public final class FilteredEventForwarder implements AppMeasurementSdk.OnEventListener {
    public final EventForwardingConfig config;

    public FilteredEventForwarder(EventForwardingConfig config) {
        this.config = config;
    }

    @Override
    public final void onEvent(String tagId, String scope, Bundle rawEventParams, long backdateSeconds) {
        // Events whose name is not in the configured set return early, so the listener never hears
        // about them.
        if (!this.config.eventNames.contains(scope)) {
            return;
        }

        Bundle forwardedEventParams = new Bundle();
        Set<String> taskNameKeys = EventNameSets.ALLOWED_NAMES;
        String taskName = NameTranslator.lookup(scope, EventNameTable.ALIASES, EventNameTable.NAMES);
        // The translated name is preferred; when the lookup returns null, the raw event name in
        // scope is forwarded unchanged.
        forwardedEventParams.putString("events", taskName != null ? taskName : scope);

        ((AnalyticsConnector.AnalyticsConnectorListener) this.config.listener)
                .onMessageTriggered(2, forwardedEventParams);
    }
}
