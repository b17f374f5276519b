/*
 * Immutable set of initialization values fixed in the constructor; the Bundle is kept by
 * reference, so later changes made to it through another reference show through params.
 */
package app.launcher;

import android.os.Bundle;

/**
 * What the measurement service is initialized with: the client's SDK version, the measurement
 * module's version and whether the app's own module was chosen, and the package, origin and
 * action with their parameters.
 */
public final class EventInfo {
    public final long sdkVersion;
    public final int moduleVersion;
    public final boolean localModule;
    public final String packageName;
    public final String action;
    public final String origin;
    /**
     * The only mutable member: the fields are final, but the Bundle's contents can still change.
     */
    public final Bundle params;

    public EventInfo(long sdkVersion, int moduleVersion, boolean localModule, String packageName, String action,
            String origin, Bundle params) {
        this.sdkVersion = sdkVersion;
        this.moduleVersion = moduleVersion;
        this.localModule = localModule;
        this.packageName = packageName;
        this.action = action;
        this.origin = origin;
        this.params = params;
    }
}
