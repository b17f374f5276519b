package app.launcher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class AccountServiceStub extends Binder implements IInterface
{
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
        // Codes above 0xFFFFFF are system transactions handled by Binder; lower codes must carry
        // this interface's descriptor, or enforceInterface throws.
        if (code > 16777215) {
            handled = super.onTransact(code, parcel, reply, flags);
        }
        else {
            parcel.enforceInterface(this.getInterfaceDescriptor());
            handled = false;
        }
        if (handled) {
            return true;
        }
        final AccountService accountService = (AccountService)this;
        // Only code 8 acts, posting the response to the handler so it runs on that handler's
        // thread; codes 3, 4, 6, 7 and 9 are read and dropped.
        switch (code) {
            default: {
                // Unknown codes return false without writing a reply.
                return false;
            }
            case 7: {
                final Status status = ParcelHelper.readParcelable(parcel, Status.CREATOR);
                final GoogleSignInAccount googleSignInAccount = ParcelHelper.readParcelable(parcel, GoogleSignInAccount.CREATOR);
                break;
            }
            case 9: {
                final ConsentData consentData = ParcelHelper.readParcelable(parcel, ConsentData.CREATOR);
                break;
            }
            case 8: {
                final ResponseData responseData = ParcelHelper.readParcelable(parcel, ResponseData.CREATOR);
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
                final AccountRequest accountRequest = ParcelHelper.readParcelable(parcel, AccountRequest.CREATOR);
                final AccountResponse accountResponse = ParcelHelper.readParcelable(parcel, AccountResponse.CREATOR);
                break;
            }
        }
        // Every handled code replies with no exception, even those whose data is unused.
        reply.writeNoException();
        return true;
    }
}
