package app.launcher;

import android.os.IInterface;

/**
 * The binder interface com.google.android.gms.location.ILocationListener; its proxy supplies asBinder.
 */
public interface RemoteLocationListener extends IInterface {
}
