/*
 * Wraps an IBinder as a fused-location provider callback, tagged with that interface's descriptor
 * string.
 */
package app.launcher;

import android.os.IBinder;

public final class FusedLocationCallbackProxy extends BinderInterfaceBase implements FusedLocationCallback {
    public FusedLocationCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }
}
