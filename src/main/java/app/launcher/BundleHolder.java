/*
 * Wraps a Bundle so it can travel as a safe parcel, written as a single field inside an object
 * header.
 */
package app.launcher;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A parcelled bundle; field 2 holds it (see BundleHolderCreator).
 */
public final class BundleHolder extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BundleHolder> CREATOR = new BundleHolderCreator();
    public final Bundle bundle;

    public BundleHolder(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelCodec.beginObjectHeader(parcel, 20293);
        // Only field 2 is written and field 1 never is, so the reading creator must look for id 2.
        SafeParcelWriter.writeBundle(parcel, 2, bundle, false);
        SafeParcelCodec.finishObjectHeader(parcel, start);
    }
}
