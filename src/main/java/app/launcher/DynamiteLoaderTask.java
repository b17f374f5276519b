/*
 * Loads the measurement service from a dynamite module inside a host callback and stores it on the
 * host as its listener. It then initializes that listener with an EventInfo that carries version
 * data and call details. A loading failure, and any later exception, goes to the host's
 * reportError. Initialization is skipped when no service was loaded.
 */
package app.launcher;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.dynamite.DynamiteModule;

/**
 * Service handler for initializing the current measurementService instance.
 */
public final class DynamiteLoaderTask extends ActivityHost.Callback {
    public final Bundle params;
    public final ActivityHost service;
    public final String action;
    public final String origin;
    public final Context context;

    public DynamiteLoaderTask(ActivityHost service, String origin, String action, Context context, Bundle params) {
        // Qualified superclass constructor call, needed because Callback is an inner class of
        // ActivityHost.
        service.super(true);
        this.service = service;
        this.origin = origin;
        this.action = action;
        this.context = context;
        this.params = params;
    }

    @Override
    public final void run() {
        try {
            String origin = null;
            String action = null;
            String packageName = null;
            // Origin, action and package name reach EventInfo only when the host allows dynamic
            // use for this pair; otherwise all three stay null.
            if (ActivityHost.isDynamicAllowed(this.origin, this.action)) {
                origin = this.action;
                action = this.origin;
                packageName = service.packageName;
            }

            ActivityHost.ensureContext(context);
            // A non-null action, which only the branch above can set, also selects the
            // highest-or-local loading mode.
            boolean localModel = ActivityHost.useLocalModule || action != null;
            ActivityHost controller = service;
            Context appContext = this.context;
            ResumeListener loadedService = null;
            try {
                loadedService =
                        MeasurementStub.asInterface(DynamiteModule.load(
                                appContext,
                                localModel ? DynamiteModule.PREFER_HIGHEST_OR_LOCAL_VERSION : DynamiteModule.PREFER_LOCAL,
                                "com.google.android.gms.measurement.dynamite"
                        ).instantiate("com.google.android.gms.measurement.internal.AppMeasurementDynamiteService"));
            } catch (DynamiteModule.LoadingException e) {
                controller.reportError(e, true, false);
            }
            // This is assigned even on failure, so a failed load leaves the listener null.
            controller.listener = loadedService;

            // The listener is null here after a LoadingException, which was already reported.
            if (service.listener == null) {

                return;
            }

            int moduleVersion = DynamiteModule.getLocalVersion(this.context, "com.google.android.gms.measurement.dynamite");
            int localVersion = DynamiteModule.zza(this.context, "com.google.android.gms.measurement.dynamite", false);
            int someVersion;
            boolean flag;
            // Example: in local mode, module version 5 and local version 3 give version 5 with
            // flag true. Outside local mode, module version 0 and local version 7 give version 7
            // with flag false.
            if (localModel) {
                someVersion = Math.max(moduleVersion, localVersion);
                flag = localVersion < moduleVersion;
            } else {
                flag = moduleVersion > 0;
                someVersion = moduleVersion > 0 ? moduleVersion : localVersion;
            }

            EventInfo info = new EventInfo(33025L, someVersion, flag, packageName, action, origin, params);
            ResumeListener listener = service.listener;
            Context context = this.context;

            listener.initialize(new ActivityHolder<>(context), info, timestamp);
        } catch (Exception e) {
            // Any failure while loading or initializing is reported through the host instead of
            // being thrown from run.
            service.reportError(e, true, false);
        }
    }
}
