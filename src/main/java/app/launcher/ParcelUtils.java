/*
 * Has no instances. It adds finishHeader, which only forwards to the inherited finishObjectHeader.
 */
package app.launcher;

import android.os.Parcel;

/**
 * Another name of SafeParcelCodec, whose statics its callers reach through this class; here
 * finishHeader closes a header that beginHeader started.
 */
public final class ParcelUtils extends SafeParcelCodec {
    private ParcelUtils() {
    }

    /**
     * start must be the value beginHeader returned for this same parcel.
     */
    public static void finishHeader(Parcel parcel, int start) {
        finishObjectHeader(parcel, start);
    }
}
