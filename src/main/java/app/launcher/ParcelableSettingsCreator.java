/*
 * Follows the same flow for ParcelableSettings. The header gives the end, fields are read by id,
 * the nested configuration is read through its own CREATOR, and then the object is built.
 */
package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a ParcelableSettings back from the fields its writeToParcel writes (1 settings, 2 enabled,
 * 3 pinned, 4 ids, 5 position); unknown fields are skipped, missing ones keep their defaults.
 */
public final class ParcelableSettingsCreator implements Parcelable.Creator<ParcelableSettings> {
    @Override
    public ParcelableSettings createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // The defaults are null settings and null ids, false for both flags, and 0 for position.
        RootTelemetryConfiguration settings = null;
        boolean enabled = false;
        boolean pinned = false;
        int[] ids = null;
        int position = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    // The nested object's bytes lie inside this field, so its own creator reads
                    // them and the loop resumes after them.
                    settings = SafeParcelReader.createParcelable(parcel, header, RootTelemetryConfiguration.CREATOR);
                    break;
                case 2:
                    enabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    pinned = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    // A missing field 4 leaves ids null rather than an empty array, so code
                    // reading ids has to handle null.
                    ids = SafeParcelReader.createIntArray(parcel, header);
                    break;
                case 5:
                    position = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails unless reading ended exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableSettings(settings, enabled, pinned, ids, position);
    }

    @Override
    public ParcelableSettings[] newArray(int size) {
        // Returns a new array of nulls of the requested length.
        return new ParcelableSettings[size];
    }
}
