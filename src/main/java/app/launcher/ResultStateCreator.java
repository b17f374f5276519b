/*
 * Rebuilds a ResultState from a tagged-field Parcel. Field 1 is an int code, field 2 is a nested
 * ResultData made by its CREATOR, and other ids are skipped.
 */
package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = CommonUtils.readHeader(parcel);
        int i = 0;
        ResultData data = null;
        int shifted = 5 << 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 1:
                    i = CommonUtils.readInt(parcel, readInt);
                    break;
                case 2:
                    data = CommonUtils.createParcelable(parcel, readInt, ResultData.CREATOR);
                    break;
                default:
                    CommonUtils.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Checks that reading ended exactly at the end the header gave.
        CommonUtils.ensureAtEnd(parcel, end);
        // Missing fields leave the int at 0 and data as null.
        return new ResultState(i, data);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ResultState[i];
    }
}
