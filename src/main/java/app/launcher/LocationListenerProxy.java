package app.launcher;

import android.os.IBinder;

/**
 * Client-side proxy for a remote location listener binder.
 */
public final class LocationListenerProxy extends BinderInterfaceBase implements RemoteLocationListener {
    public LocationListenerProxy(IBinder binder) {
        // The descriptor must match the remote interface name exactly, or transactions are
        // rejected.
        super(binder, "com.google.android.gms.location.ILocationListener");
    }
}
