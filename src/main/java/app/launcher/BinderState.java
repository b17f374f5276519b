/*
 * Carries a name, a binder and two flags across a binder call as a safe parcel. writeToParcel
 * writes them as fields 1 to 4 between opening and finishing an object header, and CREATOR reads
 * them back on the receiving side.
 */
package app.launcher;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A name, a binder and two flags, parcelled as fields 1 to 4 (see StateCreator).
 */
public final class BinderState extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BinderState> CREATOR = new StateCreator();
    public final String name;
    public final IBinder binder;
    public final boolean thirdFlag;
    public final boolean fourthFlag;

    public BinderState(String name, IBinder binder, boolean thirdFlag, boolean fourthFlag) {
        this.name = name;
        this.binder = binder;
        this.thirdFlag = thirdFlag;
        this.fourthFlag = fourthFlag;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // finishObjectHeader needs the returned start, so every field write must come between
        // these two calls.
        int start = SafeParcelCodec.beginObjectHeader(parcel, 20293);
        // The reading side matches fields by these numbers, so renumbering one breaks parcels
        // written by the other side.
        SafeParcelWriter.writeString(parcel, 1, name, false);
        SafeParcelWriter.writeIBinder(parcel, 2, binder, false);
        SafeParcelWriter.writeBoolean(parcel, 3, thirdFlag);
        SafeParcelWriter.writeBoolean(parcel, 4, fourthFlag);
        SafeParcelCodec.finishObjectHeader(parcel, start);
    }
}
