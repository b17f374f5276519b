/*
 * Rebuilds a BinderState from a parcel of tagged fields. Each field starts with an int header
 * whose low 16 bits give its id, and reading continues until the end position returned by
 * ParcelReader.validateHeader.
 */
package app.launcher;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class StateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        boolean fourthFlag = false;
        int end = ParcelReader.validateHeader(parcel);
        String name = null;
        IBinder binder = null;
        boolean thirdFlag = false;
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Example: a header of 0x00030004 masks to 4, so the fourth flag is read; ids other
            // than 1 to 4 are skipped, and fields never seen stay null or false.
            switch(0xFFFF & header) {
                case 1: {
                    name = ParcelReader.readString(parcel, header);
                    break;
                }
                case 2: {
                    binder = ParcelReader.readBinder(parcel, header);
                    break;
                }
                case 3: {
                    thirdFlag = ParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 4: {
                    fourthFlag = ParcelReader.readBoolean(parcel, header);
                    break;
                }
                default: {
                    ParcelReader.skipField(parcel, header);
                    break;
                }
            }
        }

        ParcelReader.ensureAtEnd(parcel, end);
        return new BinderState(name, binder, thirdFlag, fourthFlag);
    }

    @Override
    public final Object[] newArray(int size) {
        // Parcelable.Creator needs a typed array so parcelled arrays of BinderState can be
        // rebuilt.
        return new BinderState[size];
    }
}
