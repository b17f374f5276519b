package app.launcher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base of a binder stub for a remote interface.
 */
public abstract class BinderStub extends Binder implements StubInterface, IInterface {
    public static final int DEFAULT_CODE;

    static {
        // Set in a static block, so it is not a compile-time constant.
        DEFAULT_CODE = 0;
    }

    /** Attaches this stub under the remote interface's descriptor. */
    public BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** Handles one call of the remote interface; false when the code is not one of its calls. */
    public boolean handleTransaction(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        return false;
    }

    @Override
    protected boolean onTransact(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, in, out, flags)) {
                return true;
            }
        } else {
            in.enforceInterface(getInterfaceDescriptor());
        }
        return handleTransaction(code, in, out, flags);
    }
}
