/*
 * Carries an integer code with an optional message as a parcelable value, written to a Parcel as
 * two numbered fields inside a header and read back through the CodeMessageCreator held in
 * CREATOR. Equality compares both fields while the hash uses only the code, which stays consistent
 * because equal objects always share a code.
 */
package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class CodeMessage extends AbstractSafeParcelable {
    @NonNull
    public static final Parcelable.Creator<CodeMessage> CREATOR = new CodeMessageCreator();
    public final int code;
    public final String message;

    public CodeMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CodeMessage)) {
            return false;
        }
        CodeMessage codeMessage = (CodeMessage) obj;
        return codeMessage.code == this.code && ParcelUtils.equal(codeMessage.message, this.message);
    }

    @Override
    public int hashCode() {
        return this.code;
    }

    @Override
    @NonNull
    public String toString() {
        int code = this.code;
        String str = this.message;
        // Capacity is the message length plus 12, room for an int's up to 11 characters and the
        // colon; a null message is measured and printed as null, e.g. 7 and null give 7:null.
        StringBuilder sb = new StringBuilder(String.valueOf(str).length() + 12);
        sb.append(code);
        sb.append(":");
        sb.append(str);
        return sb.toString();
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        int beginHeader = ParcelUtils.beginHeader(parcel, 20293);
        int value = this.code;
        // Field 1 gets a header declaring size 4 before the int is written, matching an int's four
        // bytes.
        ParcelUtils.writeHeader(parcel, 1, 4);
        parcel.writeInt(value);
        ParcelUtils.writeString(parcel, 2, this.message, false);
        ParcelUtils.finishHeader(parcel, beginHeader);
    }
}
