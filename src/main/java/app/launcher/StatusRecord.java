/*
 * Safe-parcel record of an int status and a list of ProgressState entries. writeToParcel opens a
 * header, writes the status as field 1 and the list as field 2, then closes the header;
 * RecordCreator reads the record back.
 */
package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

/**
 * A status (field 1) and its list of ProgressState entries (field 2), see RecordCreator.
 */
public final class StatusRecord extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StatusRecord> CREATOR = new RecordCreator();
    public final int status;
    public final List<ProgressState> entries;

    public StatusRecord(int status, List<ProgressState> entries) {
        this.status = status;
        this.entries = entries;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelCodec.beginObjectHeader(parcel, 20293);
        SafeParcelWriter.writeInt(parcel, 1, status);
        // With writeNull false, a null entries list writes no field 2, so the reader finds that
        // field missing.
        SafeParcelWriter.writeTypedList(parcel, 2, entries, false);
        // Closes the header opened at start, after the last field is written.
        SafeParcelCodec.finishObjectHeader(parcel, start);
    }
}
