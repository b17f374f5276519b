package app.launcher;

import android.os.Bundle;

public final class ClearUserPropertyTask
extends ActivityHost.Callback {
    public final ActivityHost analytics;
    public final String origin;
    public final String name;
    public final Bundle params;

    public ClearUserPropertyTask(ActivityHost analytics, String origin, String name, Bundle params) {
        // The superclass is an inner class of ActivityHost, so it is bound to this analytics
        // instance.
        analytics.super(true);
        this.analytics = analytics;
        this.origin = origin;
        this.name = name;
        this.params = params;
    }

    @Override
    public final void run() {
        this.analytics.listener.clearConditionalUserProperty(this.origin, this.name, this.params);
    }
}
