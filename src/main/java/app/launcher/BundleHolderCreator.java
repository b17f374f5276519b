/*
 * Rebuilds a BundleHolder from a Parcel written as a sequence of tagged fields, keeping only the
 * bundle field and skipping the rest.
 */
package app.launcher;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        // validateObjectHeader gives the position where this object ends, so reading stops there.
        while (parcel.dataPosition() < validateObjectHeader) {
            int header = parcel.readInt();
            // field id 2 carries the bundle; everything else is skipped
            if ((65535 & header) != 2) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                // If field 2 appears twice the later bundle wins; if it never appears the holder
                // gets null.
                bundle = ParcelReader.createBundle(parcel, header);
            }
        }
        // Confirms that reading finished exactly at the object's end position.
        ParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new BundleHolder(bundle);
    }

    @Override
    public final Object[] newArray(int i) {
        return new BundleHolder[i];
    }
}
