/*
 * Binder stub that answers only transaction code 1: it reads a typed Bundle from the incoming
 * parcel, hands it to deliver, and writes a no-exception reply; every other code returns false.
 */
package app.launcher;

import android.os.Bundle;
import android.os.Parcel;

public abstract class BundleReceiverStub extends BinderStub implements BundleReceiver {
    public BundleReceiverStub() {
        super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }

    @Override
    public final boolean handleTransaction(int i, Parcel in, Parcel out, int flags) {
        if (i != 1) {
            return false;
        }
        Bundle bundle = ParcelReader.readTypedObject(in, Bundle.CREATOR);
        ((BundleResultWaiter) this).deliver(bundle);
        out.writeNoException();
        return true;
    }
}
