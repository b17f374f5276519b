/*
 * Wraps a binder as a proxy for the location-callback binder interface, named by its descriptor.
 */
package app.launcher;

import android.os.IBinder;

public final class LocationCallbackProxy extends BinderInterfaceBase implements LocationCallbackInterface {
    public LocationCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.location.ILocationCallback");
    }
}
