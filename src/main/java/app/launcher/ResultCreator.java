/*
 * Rebuilds a StatusResult from a safe-parcel object, reading a Status from field 1 and a
 * BooleanFlagsParcelable from field 2.
 */
package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class ResultCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new StatusResult[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Gives the object's end position; fields are read until the parcel reaches it.
        int validateObjectHeader = ParcelCodec.validateObjectHeader(parcel);
        Status status = null;
        BooleanFlagsParcelable booleanFlagsParcelable = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            // The low 16 bits of each header are the field id; the whole header is passed on to
            // the codec calls.
            int i = 65535 & readInt;
            if (i == 1) {
                status = (Status) ParcelCodec.createParcelable(parcel, readInt, Status.CREATOR);
            } else if (i != 2) {
                // Unknown ids are skipped instead of failing; a field that never appears leaves
                // its value null.
                ParcelCodec.skipUnknownField(parcel, readInt);
            } else {
                booleanFlagsParcelable = (BooleanFlagsParcelable) ParcelCodec.createParcelable(parcel, readInt, BooleanFlagsParcelable.CREATOR);
            }
        }
        ParcelCodec.ensureAtEnd(parcel, validateObjectHeader);
        return new StatusResult(status, booleanFlagsParcelable);
    }
}
