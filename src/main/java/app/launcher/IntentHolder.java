/*
 * A parcelable value of four fields in the safe-parcel format: writeToParcel opens an object
 * header, writes each field under its numeric id, then closes the header. The creator reads the
 * same ids back, so the ids and field types here and there must stay paired.
 */
package app.launcher;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A version, a code, a pending intent and a message, parcelled as fields 1 to 4 (see
 * IntentHolderCreator).
 */
public final class IntentHolder extends AbstractSafeParcelable {
    public static final Parcelable.Creator<IntentHolder> CREATOR = new IntentHolderCreator();
    public final int version;
    public final int code;
    public final PendingIntent pendingIntent;
    public final String message;

    public IntentHolder(int version, int code, PendingIntent pendingIntent, String message) {
        this.version = version;
        this.code = code;
        this.pendingIntent = pendingIntent;
        this.message = message;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The returned position goes to finishObjectHeader, which completes the header once the
        // fields are written.
        int start = SafeParcelCodec.beginObjectHeader(parcel, 20293);
        SafeParcelWriter.writeInt(parcel, 1, version);
        SafeParcelWriter.writeInt(parcel, 2, code);
        // With false, a null pending intent or message is left out rather than written as a null
        // entry.
        SafeParcelWriter.writeParcelable(parcel, 3, pendingIntent, flags, false);
        SafeParcelWriter.writeString(parcel, 4, message, false);
        SafeParcelCodec.finishObjectHeader(parcel, start);
    }
}
