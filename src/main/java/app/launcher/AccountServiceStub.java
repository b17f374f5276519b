/*
 * Receives Binder transactions for the interface whose descriptor is passed to the constructor,
 * and routes each one by its code. Codes above the last user call code go to the Binder default
 * handling. Lower codes must first carry the matching interface token. Only code 8 leads to
 * further work: its payload is posted to the handler of the AccountServiceImpl that this object
 * must also be, so the response is processed on that handler's thread and not on the Binder
 * thread.
 */
package app.launcher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zae;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;

public class AccountServiceStub extends Binder implements IInterface
{
    /**
     * Registers this object as the local interface for the descriptor, so queryLocalInterface with
     * that descriptor returns this object itself instead of a proxy.
     */
    public AccountServiceStub(final String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
    
    @Override
    public boolean onTransact(final int code, final Parcel parcel, final Parcel reply, final int flags) throws RemoteException {
        boolean handled;
        // 16777215 is 0xFFFFFF, the last code reserved for user calls; higher codes are system
        // transactions, which Binder handles itself.
        if (code > 16777215) {
            handled = super.onTransact(code, parcel, reply, flags);
        }
        else {
            // Throws if the caller wrote a different interface token, so a mismatched client never
            // reaches the switch.
            parcel.enforceInterface(this.getInterfaceDescriptor());
            handled = false;
        }
        if (handled) {
            return true;
        }
        // This cast runs for every user code, so the object must also be a zae.
        final zae accountService = (zae)this;
        switch (code) {
            default: {
                // Unknown codes return false and write no reply.
                return false;
            }
            case 7: {
                final Status status = ParcelHelper.readParcelable(parcel, Status.CREATOR);
                final GoogleSignInAccount googleSignInAccount = ParcelHelper.readParcelable(parcel, GoogleSignInAccount.CREATOR);
                break;
            }
            case 9: {
                final zag consentData = ParcelHelper.readParcelable(parcel, zag.CREATOR);
                break;
            }
            case 8: {
                // The payload is read on the Binder thread, and ResponseRunnable runs later on the
                // handler's thread.
                final zak responseData = ParcelHelper.readParcelable(parcel, zak.CREATOR);
                ((AccountServiceImpl)accountService).handler.post(new ResponseRunnable((AccountServiceImpl)accountService, responseData));
                break;
            }
            case 6: {
                final Status status2 = ParcelHelper.readParcelable(parcel, Status.CREATOR);
                break;
            }
            case 4: {
                final Status status = ParcelHelper.readParcelable(parcel, Status.CREATOR);
                break;
            }
            case 3: {
                final ConnectionResult accountRequest = ParcelHelper.readParcelable(parcel, ConnectionResult.CREATOR);
                final zaa accountResponse = ParcelHelper.readParcelable(parcel, zaa.CREATOR);
                break;
            }
        }
        // Each handled code writes a no-exception marker, so the calling side does not throw.
        reply.writeNoException();
        return true;
    }
}
