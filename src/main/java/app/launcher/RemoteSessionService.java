/*
 * Binder interface that exposes a remote session as an IObjectWrapper, along with its version
 * number; both calls may throw RemoteException.
 */
package app.launcher;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface RemoteSessionService extends IInterface {
    IObjectWrapper getSession() throws RemoteException;

    int getVersion() throws RemoteException;
}
