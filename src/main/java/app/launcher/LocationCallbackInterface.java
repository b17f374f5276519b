package app.launcher;

import android.os.IInterface;

/**
 * The binder interface com.google.android.gms.location.ILocationCallback; its proxy supplies asBinder.
 */
public interface LocationCallbackInterface extends IInterface {
}
