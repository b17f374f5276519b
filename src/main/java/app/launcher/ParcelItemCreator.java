/*
 * Rebuilds a ConsentRequest from a Parcel in the safe-parcel format. createFromParcel validates
 * the object header to find where the object ends, then reads tagged fields until that position.
 * The low 16 bits of each tag choose the field. Values go into locals that start at defaults, so a
 * field that is absent keeps its default. Finally it checks the read position against the end and
 * passes all 23 values to the ConsentRequest constructor in a fixed order.
 */
package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the position that closes this object; both the loop bound and the final
        // ensureAtEnd depend on it.
        int end = SafeParcelCodec.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        long j = 0;
        long j2 = 0;
        String str5 = null;
        // Not every default is zero or null: z, z3 and z4 start true, and j3 starts at
        // -2147483648, the smallest int widened to long. Each keeps that value when its field is
        // missing.
        boolean z = true;
        boolean z2 = false;
        long j3 = -2147483648L;
        String str6 = null;
        long j4 = 0;
        long j5 = 0;
        int i = 0;
        boolean z3 = true;
        boolean z4 = true;
        boolean z5 = false;
        String str7 = null;
        Boolean bool = null;
        long j6 = 0;
        ArrayList<String> arrayList = null;
        String str8 = null;
        String str9 = "";
        while (parcel.dataPosition() < end) {
            // Each field starts with an int header. Masking it with 65535 keeps the field id; for
            // example, a header whose low 16 bits are 6 fills j. The whole header is still passed
            // to each helper call.
            int i2 = parcel.readInt();
            switch (65535 & i2) {
                case 2:
                    str = SafeParcelCodec.createString(parcel, i2);
                    break;
                case 3:
                    str2 = SafeParcelCodec.createString(parcel, i2);
                    break;
                case 4:
                    str3 = SafeParcelCodec.createString(parcel, i2);
                    break;
                case 5:
                    str4 = SafeParcelCodec.createString(parcel, i2);
                    break;
                case 6:
                    j = SafeParcelCodec.readLong(parcel, i2);
                    break;
                case 7:
                    j2 = SafeParcelCodec.readLong(parcel, i2);
                    break;
                case 8:
                    str5 = SafeParcelCodec.createString(parcel, i2);
                    break;
                case 9:
                    z = SafeParcelCodec.readBoolean(parcel, i2);
                    break;
                case 10:
                    z2 = SafeParcelCodec.readBoolean(parcel, i2);
                    break;
                case 11:
                    j3 = SafeParcelCodec.readLong(parcel, i2);
                    break;
                case 12:
                    str6 = SafeParcelCodec.createString(parcel, i2);
                    break;
                case 13:
                    j4 = SafeParcelCodec.readLong(parcel, i2);
                    break;
                case 14:
                    j5 = SafeParcelCodec.readLong(parcel, i2);
                    break;
                case 15:
                    i = SafeParcelCodec.readInt(parcel, i2);
                    break;
                case 16:
                    z3 = SafeParcelCodec.readBoolean(parcel, i2);
                    break;
                case 17:
                    z4 = SafeParcelCodec.readBoolean(parcel, i2);
                    break;
                case 18:
                    z5 = SafeParcelCodec.readBoolean(parcel, i2);
                    break;
                case 19:
                    str7 = SafeParcelCodec.createString(parcel, i2);
                    break;
                case 21:
                    // Field 21 is an optional Boolean. A size of 0 leaves it null. Otherwise the
                    // size is checked with ensureSize against 4 before one int is read, and any
                    // nonzero int, such as 2, becomes true.
                    int size = SafeParcelCodec.readSize(parcel, i2);
                    if (size == 0) {
                        bool = null;
                        break;
                    } else {
                        SafeParcelCodec.ensureSize(parcel, size, 4);
                        bool = parcel.readInt() != 0;
                        break;
                    }
                case 22:
                    j6 = SafeParcelCodec.readLong(parcel, i2);
                    break;
                case 23:
                    arrayList = SafeParcelCodec.createStringList(parcel, i2);
                    break;
                case 24:
                    str8 = SafeParcelCodec.createString(parcel, i2);
                    break;
                case 25:
                    str9 = SafeParcelCodec.createString(parcel, i2);
                    break;
                // Ids with no case, including 1 and 20, go to skipUnknownField instead of stopping
                // the read.
                default:
                    SafeParcelCodec.skipUnknownField(parcel, i2);
                    break;
            }
        }
        // Runs after the loop so that the position left by the last field is checked against end.
        SafeParcelCodec.ensureAtEnd(parcel, end);
        return new ConsentRequest(str, str2, str3, str4, j, j2, str5, z, z2, j3, str6, j4, j5, i, z3, z4, z5, str7, bool, j6, arrayList, str8, str9);
    }

    @Override
    public final Object[] newArray(int i) {
        // Typed array required by the Parcelable contract; its entries start null.
        return new ConsentRequest[i];
    }
}
