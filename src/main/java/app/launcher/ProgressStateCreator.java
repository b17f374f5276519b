/*
 * Rebuilds a ProgressState from a Parcel written as tagged fields. A header gives the end
 * position. Each field starts with an int whose low 16 bits are its id, and CommonUtils reads or
 * skips the body, so fields may come in any order.
 */
package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProgressStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = CommonUtils.readHeader(parcel);
        long j = 0;
        long j2 = 0;
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Example: a header whose low 16 bits are 3 stores into i; ids other than 1 to 5 are
            // skipped, not rejected.
            switch (65535 & readInt) {
                case 1:
                    i3 = CommonUtils.readInt(parcel, readInt);
                    break;
                case 2:
                    i2 = CommonUtils.readInt(parcel, readInt);
                    break;
                case 3:
                    i = CommonUtils.readInt(parcel, readInt);
                    break;
                case 4:
                    j = CommonUtils.readLong(parcel, readInt);
                    break;
                case 5:
                    j2 = CommonUtils.readLong(parcel, readInt);
                    break;
                default:
                    CommonUtils.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Checks that reading stopped exactly at the end the header gave.
        CommonUtils.ensureAtEnd(parcel, end);
        // Absent fields keep 0; field 1 goes first, down to field 5 last.
        return new ProgressState(i3, i2, i, j, j2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ProgressState[i];
    }
}
