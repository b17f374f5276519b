/*
 * Declares the two calls made to the advertising ID service, each of which can fail with
 * RemoteException.
 */
package app.launcher;

import android.os.RemoteException;

/**
 * The advertising ID service's calls, as its binder proxy makes them.
 */
public interface AdvertisingIdInterface {
    String getId() throws RemoteException;

    boolean isLimitAdTrackingEnabled(boolean hint) throws RemoteException;
}
