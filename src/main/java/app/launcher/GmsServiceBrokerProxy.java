/*
 * Client side of the service broker binder interface. getService packs the callback binder and
 * request into a parcel, sends one transaction to the remote binder, and surfaces any exception
 * the remote side reported.
 */
package app.launcher;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;

public final class GmsServiceBrokerProxy implements IGmsServiceBroker {
    public final IBinder remote;

    public GmsServiceBrokerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public void getService(IGmsCallbacks callback, GetServiceRequest request) {
        try {
            final Parcel obtain = Parcel.obtain();
            final Parcel reply = Parcel.obtain();
            try {
                obtain.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                // The callback must be a BinderStub, or this cast throws.
                obtain.writeStrongBinder((BinderStub) callback);
                // A 1 tells the receiver that a non-null request parcelable follows, in the usual
                // AIDL layout.
                obtain.writeInt(1);
                request.writeToParcel(obtain, 0);
                remote.transact(46, obtain, reply, 0);
                // Rethrows an exception the remote side wrote into the reply.
                reply.readException();
            } finally {
                reply.recycle();
                obtain.recycle();
            }
        } catch (Throwable thrown) {
            // rethrow lets checked exceptions such as RemoteException leave a method that declares
            // none.
            throw rethrow(thrown);
        }
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, the cast is not checked at run time, so the original throwable is
        // thrown unchanged.
        throw (T) thrown;
    }
}
