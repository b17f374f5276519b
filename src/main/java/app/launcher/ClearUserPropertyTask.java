package app.launcher;

import android.os.Bundle;

public final class ClearUserPropertyTask
extends ActivityController.ClientTask {
    public final ActivityController analytics;
    public final String origin;
    public final String name;
    public final Bundle params;

    public ClearUserPropertyTask(ActivityController analytics, String origin, String name, Bundle params) {
        this.analytics = analytics;
        this.origin = origin;
        this.name = name;
        this.params = params;
        // The superclass is an inner class of ActivityController, so it is bound to this analytics
        // instance.
        analytics.super(true);
    }

    @Override
    public final void execute() {
        this.analytics.origin.clearConditionalUserProperty(this.origin, this.name, this.params);
    }
}
