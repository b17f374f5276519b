/*
 * A Play services Result carrying a Status and a BooleanFlagsParcelable. It is written as a safe
 * parcel with the status as field 1 and the flags as field 2, ResultCreator reads it back, and
 * getStatus hands the status to Result callers.
 */
package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A status (field 1) with its flags (field 2), see ResultCreator.
 */
public final class StatusResult extends AbstractSafeParcelable implements Result {
    public static final Parcelable.Creator<StatusResult> CREATOR = new ResultCreator();
    public final Status status;
    public final BooleanFlagsParcelable flags;

    public StatusResult(Status status, BooleanFlagsParcelable flags) {
        this.status = status;
        this.flags = flags;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    /**
     * The parameter is named writeFlags so that it does not hide the flags field written below.
     */
    @Override
    public void writeToParcel(Parcel parcel, int writeFlags) {
        int start = SafeParcelCodec.beginObjectHeader(parcel, 20293);
        // writeFlags passes through to each nested parcelable, and with false a null status or
        // null flags writes no field at all.
        SafeParcelWriter.writeParcelable(parcel, 1, status, writeFlags, false);
        SafeParcelWriter.writeParcelable(parcel, 2, flags, writeFlags, false);
        SafeParcelCodec.finishObjectHeader(parcel, start);
    }
}
