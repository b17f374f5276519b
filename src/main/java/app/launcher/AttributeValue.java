/*
 * Carries one timestamped, named attribute and writes it into a Parcel as a safe-parcel object,
 * for CREATOR to read back. The value sits in one of four boxed fields (long, float, string or
 * double), beside an origin text and a version number. writeToParcel writes the fields under ids 1
 * to 8 in declaration order, inside an object header that is opened first and closed last.
 */
package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A named attribute with its timestamp and one of a long, float, string or double value,
 * parcelled as fields 1 to 8 (see ValueCreator); a null value is written with size 0.
 */
public final class AttributeValue extends AbstractSafeParcelable {
    /**
     * Parcelable requires this static CREATOR as the reading side of writeToParcel, so a field id
     * changed there must change in ValueCreator too.
     */
    public static final Parcelable.Creator<AttributeValue> CREATOR = new ValueCreator();
    public final int version;
    public final String name;
    public final long timestamp;
    public final Long longValue;
    public final Float floatValue;
    public final String stringValue;
    public final String origin;
    public final Double doubleValue;

    public AttributeValue(int version, String name, long timestamp, Long longValue, Float floatValue,
                          String stringValue, String origin, Double doubleValue) {
        this.version = version;
        this.name = name;
        this.timestamp = timestamp;
        this.longValue = longValue;
        this.floatValue = floatValue;
        this.stringValue = stringValue;
        this.origin = origin;
        this.doubleValue = doubleValue;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The position returned here is passed to finishObjectHeader after the last field, so
        // these two calls must bracket every field write.
        int start = SafeParcelCodec.beginObjectHeader(parcel, 20293);
        SafeParcelWriter.writeInt(parcel, 1, version);
        SafeParcelWriter.writeString(parcel, 2, name, false);
        SafeParcelWriter.writeLong(parcel, 3, timestamp);
        SafeParcelWriter.writeLongObject(parcel, 4, longValue, false);
        SafeParcelWriter.writeFloatObject(parcel, 5, floatValue, false);
        SafeParcelWriter.writeString(parcel, 6, stringValue, false);
        SafeParcelWriter.writeString(parcel, 7, origin, false);
        SafeParcelWriter.writeDoubleObject(parcel, 8, doubleValue, false);
        SafeParcelCodec.finishObjectHeader(parcel, start);
    }
}
