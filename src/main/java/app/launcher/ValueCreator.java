/*
 * Parcelable creator that rebuilds an AttributeValue from a field-tagged parcel. The low 16 bits
 * of each header select the field, and unknown tags are skipped.
 */
package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

public final class ValueCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		// Returns the end offset of this object's payload. The loop below reads headers until the
		// parcel position reaches that offset.
		int end = ParcelReader.validateObjectHeader(parcel);
		int i = 0;
		long j = 0;
		String str = null;
		Long l = null;
		Float f = null;
		String str2 = null;
		String str3 = null;
		Double d = null;
		// Fields missing from the parcel keep their defaults: 0 for the primitives and null for
		// the strings and boxed values.
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			switch (65535 & header) {
				case 1:
					i = ParcelReader.readInt(parcel, header);
					break;
				case 2:
					str = ParcelReader.createString(parcel, header);
					break;
				case 3:
					j = ParcelReader.readLong(parcel, header);
					break;
				case 4:
					// Nullable numbers carry an explicit size, and a size of 0 stands for null. A
					// non-zero size must match the 8 bytes of a long, or ensureSize rejects it.
					int size = ParcelReader.readSize(parcel, header);
					if (size != 0) {
						ParcelReader.ensureSize(parcel, size, 8);
						l = Long.valueOf(parcel.readLong());
						break;
					} else {
						l = null;
						break;
					}
				case 5:
					int size2 = ParcelReader.readSize(parcel, header);
					if (size2 != 0) {
						// A float takes 4 bytes, so a present value must declare size 4.
						ParcelReader.ensureSize(parcel, size2, 4);
						f = Float.valueOf(parcel.readFloat());
						break;
					} else {
						f = null;
						break;
					}
				case 6:
					str2 = ParcelReader.createString(parcel, header);
					break;
				case 7:
					str3 = ParcelReader.createString(parcel, header);
					break;
				case 8:
					int size3 = ParcelReader.readSize(parcel, header);
					if (size3 != 0) {
						ParcelReader.ensureSize(parcel, size3, 8);
						d = Double.valueOf(parcel.readDouble());
						break;
					} else {
						d = null;
						break;
					}
				default:
					ParcelReader.skipUnknownField(parcel, header);
					break;
			}
		}
		// Checks that reading stopped exactly at the payload end, so a field that overran the
		// object is caught here.
		ParcelReader.ensureAtEnd(parcel, end);
		return new AttributeValue(i, str, j, l, f, str2, str3, d);
	}

	@Override
	public final Object[] newArray(int n) {
		return new AttributeValue[n];
	}
}
