/*
 * Rebuilds a ParcelData from a parcel. It reads field records up to the end position given by the
 * header. Field 1 is a string list, field 2 is a string, and other ids are skipped.
 */
package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ListHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        ArrayList<String> list = null;
        String str = null;
        // Position where this object's data ends in the parcel.
        int hdr = ParcelHelper.readHeader(source);
        while (source.dataPosition() < hdr) {
            int writeVal = source.readInt();
            // The low 16 bits hold the field id
            int par = (65535 & writeVal);

            if (par != 1) {
                if (par != 2) {
                    // Unknown ids are skipped so that newer writers stay readable.
                    ParcelHelper.skipUnknown(source, writeVal);
                } else {
                    str = ParcelHelper.readString(source, writeVal);
                }
            } else {
                list = ParcelHelper.readStringList(source, writeVal);
            }
        }
        ParcelHelper.skipToEnd(source, hdr);
        // A field that never appears stays null; if an id repeats, the last value wins.
        return new ParcelData(list, str);
    }

    @Override
    public final Object[] newArray(int n) {
        return new ParcelData[n];
    }
}
