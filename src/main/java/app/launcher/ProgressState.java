/*
 * An immutable parcelable of five values in SafeParcel form. Each value is tagged with its field
 * number so the reader can match it by tag.
 */
package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Three ints and two longs, parcelled as fields 1 to 5 (see ProgressStateCreator).
 */
public final class ProgressState extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ProgressState> CREATOR = new ProgressStateCreator();
    public final int first;
    public final int second;
    public final int third;
    public final long startMillis;
    public final long endMillis;

    public ProgressState(int first, int second, int third, long startMillis, long endMillis) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The returned start is needed by finishObjectHeader, which must come after the last field
        // is written.
        int start = SafeParcelCodec.beginObjectHeader(parcel, 20293);
        // Field numbers 1 to 5 must match those the creator reads; the flags argument is not used.
        SafeParcelWriter.writeInt(parcel, 1, first);
        SafeParcelWriter.writeInt(parcel, 2, second);
        SafeParcelWriter.writeInt(parcel, 3, third);
        SafeParcelWriter.writeLong(parcel, 4, startMillis);
        SafeParcelWriter.writeLong(parcel, 5, endMillis);
        SafeParcelCodec.finishObjectHeader(parcel, start);
    }
}
