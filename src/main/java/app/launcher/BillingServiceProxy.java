/*
 * Wraps an IBinder as a client of the in-app billing service. Callers get a request parcel already
 * stamped with the interface token from createRequestParcel, write their arguments, then pass it
 * to transact, which sends it synchronously and hands back the reply parcel.
 */
package app.launcher;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BillingServiceProxy
        implements IInterface {
    public final IBinder remote;

    public BillingServiceProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    public final Parcel transact(int n, Parcel parcel) throws RemoteException {
        Parcel parcel2 = Parcel.obtain();
        try {
            this.remote.transact(n, parcel, parcel2, 0);
            // Rethrows any exception the remote side wrote into the reply, so callers only see
            // replies from calls that succeeded.
            parcel2.readException();
            Parcel parcel3 = parcel2;
            return parcel3;
        }
        catch (RuntimeException runtimeException) {
            parcel2.recycle();
            throw runtimeException;
        }
        finally {
            // The request parcel is recycled in every case, so callers must not touch it after
            // transact; the returned reply stays theirs to recycle.
            parcel.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final Parcel createRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken("com.android.vending.billing.IInAppBillingService");
        return parcel;
    }
}
