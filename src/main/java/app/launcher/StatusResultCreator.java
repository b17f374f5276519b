/*
 * Reads a safe parcel back into a StatusResultParcel. After the header it walks the fields up to
 * the header's end, taking field 1 as a Status and skipping any other field, then checks that it
 * stopped exactly at the end.
 */
package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

/**
 * Reads the status (field 1) that StatusResultParcel writes.
 */
public final class StatusResultCreator implements Parcelable.Creator<StatusResultParcel> {
    @Override
    public StatusResultParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelCodec.validateObjectHeader(parcel);
        // Stays null when field 1 is absent; if field 1 appears twice, the last one read is kept.
        Status status = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each field header are the field id; unknown ids are skipped, so
            // parcels with extra fields still read.
            if ((header & 0xFFFF) == 1) {
                status = SafeParcelCodec.createParcelable(parcel, header, Status.CREATOR);
            } else {
                SafeParcelCodec.skipUnknownField(parcel, header);
            }
        }
        SafeParcelCodec.ensureAtEnd(parcel, end);
        return new StatusResultParcel(status);
    }

    @Override
    public StatusResultParcel[] newArray(int size) {
        return new StatusResultParcel[size];
    }
}
