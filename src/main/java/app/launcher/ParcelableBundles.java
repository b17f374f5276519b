/*
 * Converts an array of parcelable items into an array of Bundles of matching length.
 */
package app.launcher;

import android.os.Bundle;

public class ParcelableBundles {
    public static final Object LOCK = new Object();

    public static Bundle[] toBundles(ParcelableItem[] parcelableItemArr) {
        // Null input maps to null, and an empty array maps to an empty Bundle array.
        if (parcelableItemArr == null) {
            return null;
        }
        Bundle[] bundleArr = new Bundle[parcelableItemArr.length];
        if (parcelableItemArr.length > 0) {
            ParcelableItem parcelableItem = parcelableItemArr[0];
            Bundle bundle = new Bundle();
            throw null;
        }
        return bundleArr;
    }
}
