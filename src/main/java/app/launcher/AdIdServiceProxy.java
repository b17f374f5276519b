/*
 * Client-side Binder proxy for the advertising-ID service named by the descriptor string. Each
 * call writes the interface token into a pooled Parcel, sends it through transactAndRead under its
 * own transaction code and reads one reply value. transactAndRead recycles the request itself, and
 * each caller recycles the reply after reading it.
 */
package app.launcher;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdIdServiceProxy implements AdvertisingIdInterface, IInterface {
    public final IBinder remote;
    public final String descriptor;

    public final Parcel transactAndRead(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply, before any result is
            // read.
            reply.readException();
            // The caller owns the returned reply and must recycle it after reading.
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    public AdIdServiceProxy(IBinder binder) {
        this.remote = binder;
        descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        Parcel reply = transactAndRead(1, data);
        String value = reply.readString();
        reply.recycle();
        return value;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled(boolean hint) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        int i = ParcelCodec.version;
        // The argument is always sent as true.
        data.writeInt(1);
        Parcel reply = transactAndRead(2, data);
        // Any nonzero int in the reply counts as true.
        boolean hasData = reply.readInt() != 0;
        reply.recycle();
        return hasData;
    }
}
