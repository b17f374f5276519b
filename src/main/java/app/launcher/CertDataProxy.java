package app.launcher;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CertDataProxy extends RemoteProxy implements RemoteSessionService {
    @Override
    public final int getCertHash() throws RemoteException {
        // Transaction codes must match the remote side: 2 returns the hash and 1 returns the
        // binder.
        Parcel transact = transact(2, obtainData());
        int readInt = transact.readInt();
        // The reply is read before it is recycled; reading after recycle would touch a reused
        // parcel.
        transact.recycle();
        return readInt;
    }

    @Override
    public final CertData getCertData() throws RemoteException {
        Parcel transact = transact(1, obtainData());
        CertData certData = CertData.Stub.asInterface(transact.readStrongBinder());
        transact.recycle();
        return certData;
    }

    public CertDataProxy(IBinder iBinder) {
        // This descriptor must equal the remote stub's interface token, or every transaction is
        // rejected.
        super(iBinder, "com.google.android.gms.common.internal.ICertData");
    }
}
