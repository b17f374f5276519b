/*
 * Parcels the string list and the name as safe-parcel fields 1 and 2 inside one object header, and
 * offers ListHolderCreator as CREATOR to read them back.
 */
package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

/**
 * A list of strings (field 1) and a string (field 2), see ListHolderCreator.
 */
public final class ParcelData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelData> CREATOR = new ListHolderCreator();
    public final List<String> values;
    public final String name;

    public ParcelData(List<String> values, String name) {
        this.values = values;
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The returned start must be passed to finishObjectHeader, and every field has to be
        // written between the two calls.
        int start = SafeParcelCodec.beginObjectHeader(parcel, 20293);
        // With false, a null list or a null name writes no field at all, so a reader keeps its
        // default for that field.
        SafeParcelWriter.writeStringList(parcel, 1, values, false);
        SafeParcelWriter.writeString(parcel, 2, name, false);
        SafeParcelCodec.finishObjectHeader(parcel, start);
    }
}
