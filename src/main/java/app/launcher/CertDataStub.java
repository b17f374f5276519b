/*
 * Answers incoming binder transactions for the named interface by calling the subclass's
 * getSession and getVersion and writing their results to the reply.
 */
package app.launcher;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Binder stub of the certificate data interface (RemoteSessionService): call 1 hands back the
 * certificate bytes as a wrapped object, call 2 their hash.
 */
public abstract class CertDataStub extends BinderStub implements RemoteSessionService {
    public CertDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            IObjectWrapper session = getSession();
            reply.writeNoException();
            // The exception marker is written first because the caller reads it before the result;
            // a null session sends a null binder.
            reply.writeStrongBinder(session != null ? session.asBinder() : null);
            return true;
        } else if (code == 2) {
            // Code 2 replies with the result of getVersion as an int.
            int version = getVersion();
            reply.writeNoException();
            reply.writeInt(version);
            return true;
        }
        // Any other code is reported as not handled.
        return false;
    }
}
