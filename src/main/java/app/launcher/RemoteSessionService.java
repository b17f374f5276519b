package app.launcher;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * This is a binder interface. Every call can throw RemoteException if the remote side fails.
 */
public interface RemoteSessionService extends IInterface {
    CertData getSession() throws RemoteException;

    int getVersion() throws RemoteException;
}
