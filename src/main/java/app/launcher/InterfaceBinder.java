/*
 * Base Binder that registers itself as the local interface for the given descriptor and returns
 * itself from asBinder. Incoming calls enter onTransact: Binder handles the reserved codes, and
 * app codes have their interface token checked before going to handleTransaction.
 */
package app.launcher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceBinder extends Binder implements IInterface {
    public InterfaceBinder(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled;
        // Codes above 0xFFFFFF are left to Binder itself.
        if (code > 0xFFFFFF) {
            handled = super.onTransact(code, data, reply, flags);
        } else {
            // enforceInterface reads the token the caller wrote first and fails if it does not
            // match this binder's descriptor.
            data.enforceInterface(this.getInterfaceDescriptor());
            handled = false;
        }
        if (handled) {
            return true;
        }
        return this.handleTransaction(code, data, reply, flags);
    }

    // Subclasses override this to handle their own transactions.
    public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Throwing null raises a NullPointerException, so a subclass must override this.
        throw null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
