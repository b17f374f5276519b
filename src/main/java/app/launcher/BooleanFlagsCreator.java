/*
 * Rebuilds a BooleanFlagsParcelable from a safe parcel by reading field headers up to the object's
 * end and keeping each known flag.
 */
package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the six flags that BooleanFlagsParcelable writes as fields 1 to 6; absent ones are false.
 */
public final class BooleanFlagsCreator implements Parcelable.Creator<BooleanFlagsParcelable> {
    @Override
    public BooleanFlagsParcelable createFromParcel(Parcel parcel) {
        int end = SafeParcelCodec.validateObjectHeader(parcel);
        // Seven slots let field ids 1 to 6 index the array directly, and slot 0 stays unused.
        boolean[] flags = new boolean[7];
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of a header carry the field id; for example, header 0x00040003 has
            // id 3.
            int id = header & 0xFFFF;
            if (id >= 1 && id <= 6) {
                flags[id] = SafeParcelCodec.readBoolean(parcel, header);
            } else {
                // Unknown ids are skipped, so a parcel with extra fields still reads.
                SafeParcelCodec.skipUnknownField(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the object's end.
        SafeParcelCodec.ensureAtEnd(parcel, end);
        return new BooleanFlagsParcelable(flags[1], flags[2], flags[3], flags[4], flags[5], flags[6]);
    }

    @Override
    public BooleanFlagsParcelable[] newArray(int size) {
        return new BooleanFlagsParcelable[size];
    }
}
