/*
 * Rebuilds a ConfigParcel from a Parcel laid out as tagged fields. readHeader gives the end
 * position, and the loop reads each field header until that point. Fields 1, 2 and 3 fill the
 * boolean flag, the text and the int value, and any other field is skipped. A field that is absent
 * keeps its default of false, null or 0.
 */
package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.readHeader(parcel);
        String text = null;
        int value = 0;
        boolean flag = false;
        while (parcel.dataPosition() < validateObjectHeader) {
            int header = parcel.readInt();
            // The field id is the header's low 16 bits, so a header of 0x00020003 selects field 3.
            int fieldId = 65535 & header;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        value = ParcelReader.readIntField(parcel, header);
                    }
                } else {
                    text = ParcelReader.readString(parcel, header);
                }
            } else {
                flag = ParcelReader.readBooleanField(parcel, header);
            }
        }
        ParcelReader.finishHeader(parcel, validateObjectHeader);
        return new ConfigParcel(flag, text, value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConfigParcel[size];
    }
}
