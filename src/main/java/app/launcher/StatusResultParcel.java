/*
 * Parcelable result that wraps one Status, exposed through getStatus. It is written to a Parcel as
 * an object header holding field 1, the status, and StatusResultCreator is registered as CREATOR
 * for reading it back.
 */
package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class StatusResultParcel extends AbstractSafeParcelable implements Result {
    public final Status status;

    public static final Parcelable.Creator<StatusResultParcel> CREATOR;

    static {
        new StatusResultParcel(Status.RESULT_SUCCESS);
        CREATOR = new StatusResultCreator();
    }

    public StatusResultParcel(Status status) {
        this.status = status;
    }

    // Returns the status
    @Override
    public final Status getStatus() {
        return this.status;
    }

    // Flatten this object in to a Parcel
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int position;

        // beginObjectHeader returns the position that finishObjectHeader needs to close the
        // header, so every field write must happen between these two calls.
        position = Globals.beginObjectHeader(parcel, 20293);
        Globals.writeParcelable(parcel, 1, this.status, flags, false);
        Globals.finishObjectHeader(parcel, position);
    }
}
