/*
 * Reads the fields of one SafeParcelable object from the position that validateObjectHeader checks
 * up to the end offset it returns. A field that appears twice keeps its last value, and absent
 * fields keep 0 and null.
 */
package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the code (field 1) and message (field 2) that CodeMessage writes.
 */
public final class CodeMessageCreator implements Parcelable.Creator<CodeMessage> {
    @Override
    public CodeMessage createFromParcel(Parcel parcel) {
        int end = SafeParcelCodec.validateObjectHeader(parcel);
        int code = 0;
        String message = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each header are the field id; the codec reads the field's size
            // from the same header.
            switch (header & 0xFFFF) {
                case 1:
                    code = SafeParcelCodec.readInt(parcel, header);
                    break;
                case 2:
                    message = SafeParcelCodec.createString(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped, so extra fields written by a newer writer don't
                    // stop the read.
                    SafeParcelCodec.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails unless reading stopped exactly at the end offset.
        SafeParcelCodec.ensureAtEnd(parcel, end);
        return new CodeMessage(code, message);
    }

    @Override
    public CodeMessage[] newArray(int size) {
        return new CodeMessage[size];
    }
}
