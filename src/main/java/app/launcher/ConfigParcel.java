/*
 * Holds an enabled flag, an optional label and a priority, and writes them as a safe-parcel object
 * with fields numbered 1, 2 and 3 inside one object header.
 */
package app.launcher;

import android.os.Parcel;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import android.os.Parcelable;

import javax.annotation.Nullable;

public final class ConfigParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ConfigParcel> CREATOR = new ParcelableCreator();
    public final boolean enabled;
    @Nullable
    public final String label;
    public final int priority;

    public ConfigParcel(boolean enabled, String label, int priority) {
        this.enabled = enabled;
        this.label = label;
        // Stores the value of the level that PriorityLevels.lookup returns for the argument, not
        // the raw argument.
        this.priority = PriorityLevels.lookup(priority).value;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned position is handed to finishObjectHeader so the header can be closed after
        // all fields are written.
        int beginObjectHeader = ParcelCodec.beginObjectHeader(parcel, 20293);
        boolean enabled = this.enabled;
        // Field 1 has a four-byte payload: the flag written as 1 or 0.
        ParcelCodec.writeHeader(parcel, 1, 4);
        parcel.writeInt(enabled ? 1 : 0);
        ParcelCodec.writeString(parcel, 2, this.label, false);
        int priority = this.priority;
        ParcelCodec.writeHeader(parcel, 3, 4);
        parcel.writeInt(priority);
        ParcelCodec.finishObjectHeader(parcel, beginObjectHeader);
    }
}
