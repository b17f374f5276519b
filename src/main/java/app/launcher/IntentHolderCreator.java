/*
 * Rebuilds an IntentHolder from a parcel laid out as tagged fields. It reads up to the end
 * position from the header, dispatches on each field id, skips unknown ids and verifies that the
 * end was reached.
 */
package app.launcher;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentHolderCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        PendingIntent pendingIntent = null;
        int i = 0;
        int i2 = 0;
        // The header read returns the absolute end position of this object's data.
        int dataPosition = ParcelReader.readHeader(parcel);
        String str = null;
        while (parcel.dataPosition() < dataPosition) {
            int readInt = parcel.readInt();
            // The field id is the low 16 bits of the field header. Example: 0x00080002 gives id 2,
            // the second int.
            int i3 = readInt & 65535;
            int shifted = 0 >> 1;
            if (i3 == 1) {
                i = ParcelReader.readInt(parcel, readInt);
            } else if (i3 == 2) {
                i2 = ParcelReader.readInt(parcel, readInt);
            } else if (i3 == 3) {
                pendingIntent = ParcelReader.readParcelable(parcel, readInt, PendingIntent.CREATOR);
            } else if (i3 != 4) {
                // Unknown ids are skipped, so extra fields do not break reading.
                ParcelReader.skip(parcel, readInt);
            } else {
                str = ParcelReader.readString(parcel, readInt);
            }
        }
        // Checks that reading stopped exactly at the end position.
        ParcelReader.ensureAtEnd(parcel, dataPosition);
        // Absent fields keep their defaults of 0 or null.
        return new IntentHolder(i, i2, pendingIntent, str);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new IntentHolder[i];
    }
}
