package app.launcher;

import android.os.IInterface;

/**
 * The binder interface com.google.android.gms.location.internal.IFusedLocationProviderCallback; its proxy supplies asBinder.
 */
public interface FusedLocationCallback extends IInterface {
}
