/*
 * Turns a binder into a ResumeListener only when the binder's local interface under DESCRIPTOR
 * already is one. A null binder or a remote binder gives null.
 */
package app.launcher;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in: the measurement service's binder stub as DynamiteLoaderTask calls it; only
 * asInterface. The remote service of the Play services measurement module and its proxy are not
 * served here, so only a service living in this process (a local interface under the
 * descriptor) is returned; any other binder gives null, which the loader treats as no service.
 */
public final class MeasurementStub {
    public static final String DESCRIPTOR = "com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService";

    private MeasurementStub() {
    }

    public static ResumeListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // queryLocalInterface returns non-null only for an interface implemented in this process,
        // so no proxy is made for a remote binder.
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        // A local interface of another type also gives null.
        return local instanceof ResumeListener ? (ResumeListener) local : null;
    }
}
