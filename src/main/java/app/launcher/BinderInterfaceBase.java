/*
 * Client-side helpers for calling a remote Binder interface: obtainData starts a request Parcel
 * headed by the interface token, and the transact methods send it to the remote binder under a
 * given transaction code. Every transact path recycles the data Parcel, so callers must not touch
 * it afterwards. Only transactAndReadReply hands back a reply, which the caller then owns and must
 * recycle.
 */
package app.launcher;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class BinderInterfaceBase implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public BinderInterfaceBase(IBinder iBinder, String str) {
        this.remote = iBinder;
        this.descriptor = str;
    }

    /**
     * Sends a two-way call and returns the reply only after readException has found no error
     * reported by the remote side.
     */
    public final Parcel transactAndReadReply(int code, Parcel data) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.remote.transact(code, data, reply, 0);
                reply.readException();
            } catch (RuntimeException e) {
                reply.recycle();
                throw e;
            } finally {
                data.recycle();
            }
            return reply;
        } catch (Throwable thrown) {
            // Checked exceptions such as RemoteException leave unwrapped, so callers see the
            // original exception type.
            throw rethrow(thrown);
        }
    }

    public final Parcel obtainData() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final void transactAndRecycle(int code, Parcel data) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.remote.transact(code, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions such as RemoteException without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** For one-way calls: the call is sent without waiting for a reply, and data is recycled. */
    public final void transactOneway(int code, Parcel data) {
        try {
            // A null reply Parcel is allowed with FLAG_ONEWAY, so no remote exception can be read
            // back from a one-way call.
            this.remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        } finally {
            data.recycle();
        }
    }
}
