/*
 * Client-side binder proxy for the ICertData interface. Each call sends a request built by
 * obtainData with a fixed transaction code and reads one value from the reply.
 */
package app.launcher;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class CertDataProxy extends BinderInterfaceBase implements RemoteSessionService {
    @Override
    public final int getVersion() throws RemoteException {
        // Transaction code 2 answers with a single int, read before the reply parcel is recycled.
        Parcel transact = transactAndReadReply(2, obtainData());
        int readInt = transact.readInt();
        transact.recycle();
        return readInt;
    }

    @Override
    public final IObjectWrapper getSession() throws RemoteException {
        // Transaction code 1 answers with a binder, which is wrapped as an IObjectWrapper.
        Parcel transact = transactAndReadReply(1, obtainData());
        IObjectWrapper certData = IObjectWrapper.Stub.asInterface(transact.readStrongBinder());
        transact.recycle();
        return certData;
    }

    public CertDataProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.ICertData");
    }
}
