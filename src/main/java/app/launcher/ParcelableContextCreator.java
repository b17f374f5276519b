/*
 * Rebuilds a ParcelableContext from a safe-parcel object. It reads the header to learn where the
 * object ends, reads fields in whatever order they appear up to that point, and builds the object
 * from the values found.
 */
package app.launcher;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a ParcelableContext back from the fields its writeToParcel writes (1 key, 2 enabled,
 * 3 required, 4 the context's binder, 5 visible); unknown fields are skipped.
 */
public final class ParcelableContextCreator implements Parcelable.Creator<ParcelableContext> {
    @Override
    public ParcelableContext createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults for fields the parcel lacks: a null key and binder, and false for all three
        // flags.
        String key = null;
        boolean enabled = false;
        boolean required = false;
        IBinder context = null;
        boolean visible = false;
        while (parcel.dataPosition() < end) {
            // Each header carries a field id and its size, so any field can be read or skipped on
            // its own. If an id repeats, the last value wins.
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    key = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    enabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    required = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    context = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 5:
                    visible = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws unless reading stopped exactly at end, so a field that read past the object's
        // size fails here.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableContext(key, enabled, required, context, visible);
    }

    @Override
    public ParcelableContext[] newArray(int size) {
        // Returns a fresh array of nulls of the requested size, as Parcelable.Creator requires.
        return new ParcelableContext[size];
    }
}
