/*
 * Rebuilds a StatusRecord from a parcel: the header gives the end position, and the low 16 bits of
 * each field's header word select an id, 1 for the int status and 2 for a typed ProgressState
 * list. Unknown ids are skipped.
 */
package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class RecordCreator implements Parcelable.Creator {
    @Override
    public Object[] newArray(int size) {
        return new StatusRecord[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        int end = ParcelReader.readHeader(in);

        // Fields absent from the parcel keep these defaults, 0 and null.
        int status = 0;
        ArrayList subscriptions = null;

        while (in.dataPosition() < end) {
            int word = in.readInt();
            int id = 65535 & word;

            switch (id) {
                case 1: status = ParcelReader.readIntField(in, word); break;
                case 2: subscriptions = ParcelReader.readTypedList(in, word, ProgressState.CREATOR); break;

                default:
                    ParcelReader.skipField(in, word);
                    break;
            }
        }

        ParcelReader.checkEnd(in, end);

        return new StatusRecord(status, subscriptions);
    }
}
