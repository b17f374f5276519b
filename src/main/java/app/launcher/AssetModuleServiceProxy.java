/*
 * Sends requests to a remote asset-module service over a Binder. Each method packs its arguments
 * into a Parcel from obtainData in a fixed order: the string, then each Bundle behind an int
 * marker of 1, then the callback as a strong binder. It then hands the parcel to transactOneway
 * with that method's transaction code. The remote side reads fields by position, so the write
 * order and the codes must match what it expects, and replies can only arrive through the callback
 * binder.
 */
package app.launcher;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.List;

public final class AssetModuleServiceProxy extends BinderInterfaceBase implements AssetModuleService {
    public AssetModuleServiceProxy(IBinder iBinder) {
        // The descriptor string names the remote interface and must match the one the service
        // declares, or transactions go to the wrong interface.
        super(iBinder, "com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
    }

    @Override
    public final void sendListRequest(String str, List<Bundle> list, Bundle bundle, BillingCallback callback) {
        Parcel parcel = obtainData();
        parcel.writeString(str);
        parcel.writeTypedList(list);
        int i = BinderStub.DEFAULT_CODE;
        // The 1 marks a non-null Parcelable ahead of its contents; a null bundle throws a
        // NullPointerException on the next line.
        parcel.writeInt(1);
        bundle.writeToParcel(parcel, 0);
        // Callback must itself be an IBinder, or the cast throws ClassCastException; the remote
        // side calls back through this binder.
        parcel.writeStrongBinder((IBinder) callback);
        transactOneway(14, parcel);
    }

    @Override
    public final void sendPairedBundleRequestNine(String str, Bundle bundle, Bundle bundle2, BillingCallback callback) {
        Parcel parcel = obtainData();
        parcel.writeString(str);
        int i = BinderStub.DEFAULT_CODE;
        parcel.writeInt(1);
        bundle.writeToParcel(parcel, 0);
        // Second marker and Bundle follow the first in the same layout, so the reader takes them
        // in argument order.
        parcel.writeInt(1);
        bundle2.writeToParcel(parcel, 0);
        parcel.writeStrongBinder((IBinder) callback);
        transactOneway(9, parcel);
    }

    @Override
    public final void sendPairedBundleRequestEleven(String str, Bundle bundle, Bundle bundle2, BillingCallback callback) {
        Parcel parcel = obtainData();
        parcel.writeString(str);
        int i = BinderStub.DEFAULT_CODE;
        parcel.writeInt(1);
        bundle.writeToParcel(parcel, 0);
        parcel.writeInt(1);
        bundle2.writeToParcel(parcel, 0);
        parcel.writeStrongBinder((IBinder) callback);
        transactOneway(11, parcel);
    }

    @Override
    public final void sendSingleBundleRequestTen(String str, Bundle bundle, BillingCallback callback) {
        Parcel parcel = obtainData();
        parcel.writeString(str);
        int i = BinderStub.DEFAULT_CODE;
        parcel.writeInt(1);
        bundle.writeToParcel(parcel, 0);
        parcel.writeStrongBinder((IBinder) callback);
        // Same layout as the other single-Bundle request; only the transaction code 10 tells them
        // apart.
        transactOneway(10, parcel);
    }

    @Override
    public final void sendPairedBundleRequestSeven(String str, Bundle bundle, Bundle bundle2, BillingCallback callback) {
        Parcel parcel = obtainData();
        parcel.writeString(str);
        int i = BinderStub.DEFAULT_CODE;
        parcel.writeInt(1);
        bundle.writeToParcel(parcel, 0);
        parcel.writeInt(1);
        bundle2.writeToParcel(parcel, 0);
        parcel.writeStrongBinder((IBinder) callback);
        transactOneway(7, parcel);
    }

    @Override
    public final void sendSingleBundleRequestFive(String str, Bundle bundle, BillingCallback callback) {
        Parcel parcel = obtainData();
        parcel.writeString(str);
        int i = BinderStub.DEFAULT_CODE;
        parcel.writeInt(1);
        bundle.writeToParcel(parcel, 0);
        parcel.writeStrongBinder((IBinder) callback);
        // Code 5 selects this request on the remote side, with the same layout as code 10.
        transactOneway(5, parcel);
    }

    @Override
    public final void sendPairedBundleRequestSix(String str, Bundle bundle, Bundle bundle2, BillingCallback callback) {
        Parcel parcel = obtainData();
        parcel.writeString(str);
        int i = BinderStub.DEFAULT_CODE;
        parcel.writeInt(1);
        bundle.writeToParcel(parcel, 0);
        parcel.writeInt(1);
        bundle2.writeToParcel(parcel, 0);
        parcel.writeStrongBinder((IBinder) callback);
        // Code 6 with the paired-Bundle layout, which is shared with codes 7, 9 and 11.
        transactOneway(6, parcel);
    }
}
