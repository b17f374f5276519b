/*
 * Carries six booleans across a Parcel in the safe-parcel format. writeToParcel opens an object
 * header, writes each flag as a tagged four-byte int field with ids 1 to 6, then closes the
 * header. Reading back is the job of the CREATOR, BooleanFlagsCreator.
 */
package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class BooleanFlagsParcelable extends AbstractSafeParcelable {
    @NonNull
    public static final Parcelable.Creator<BooleanFlagsParcelable> CREATOR = new BooleanFlagsCreator();
    public final boolean flag1;
    public final boolean flag2;
    public final boolean flag3;
    public final boolean flag4;
    public final boolean flag5;
    public final boolean flag6;

    public BooleanFlagsParcelable(boolean flag1, boolean flag2, boolean flag3, boolean flag4, boolean flag5, boolean flag6) {
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.flag4 = flag4;
        this.flag5 = flag5;
        this.flag6 = flag6;
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        // Keep headerStart, because finishObjectHeader takes it once the last field is written to
        // close this object.
        int headerStart = SafeParcelCodec.beginObjectHeader(out, 20293);
        int value1 = flag1 ? 1 : 0;
        // Each flag is written as a field header with its id and size 4, then the int; for
        // example, flag1 true gives id 1, size 4 and value 1, and false gives value 0.
        SafeParcelCodec.writeHeader(out, 1, 4);
        out.writeInt(value1);
        int value2 = flag2 ? 1 : 0;
        SafeParcelCodec.writeHeader(out, 2, 4);
        out.writeInt(value2);
        int value3 = flag3 ? 1 : 0;
        SafeParcelCodec.writeHeader(out, 3, 4);
        out.writeInt(value3);
        int value4 = flag4 ? 1 : 0;
        SafeParcelCodec.writeHeader(out, 4, 4);
        out.writeInt(value4);
        int value5 = flag5 ? 1 : 0;
        SafeParcelCodec.writeHeader(out, 5, 4);
        out.writeInt(value5);
        int value6 = flag6 ? 1 : 0;
        SafeParcelCodec.writeHeader(out, 6, 4);
        out.writeInt(value6);
        // This must come after all six fields so the closed object covers every one of them.
        SafeParcelCodec.finishObjectHeader(out, headerStart);
    }
}
