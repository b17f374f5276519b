/*
 * Holds a remote IBinder with its descriptor string and returns that binder from asBinder, so the
 * pair can be passed wherever an IInterface is expected.
 */
package app.launcher;

import android.os.IBinder;
import android.os.IInterface;

public class BinderInterface
implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public BinderInterface(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
