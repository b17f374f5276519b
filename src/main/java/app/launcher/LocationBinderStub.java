/*
 * Binder stub that handles only transaction opcode 1, reading a Location from the incoming Parcel
 * with Location.CREATOR before entering a block synchronized on this stub.
 */
package app.launcher;

import android.location.Location;
import android.os.Parcel;

public abstract class LocationBinderStub extends BinderStub implements RemoteLocationListener {
  public static final int DEFAULT_CODE;

  static {
    DEFAULT_CODE = 0;
  }

  @Override
  public final boolean handleTransaction(int opcode, Parcel data, Parcel reply, int flags) {
    // Any opcode other than 1 returns false, reporting the transaction as not handled here.
    if (opcode != 1) {
      return false;
    }
    Location it = ParcelUtils.createFromParcel(data, Location.CREATOR);
    synchronized (this) {
      throw null;
    }
  }

  protected LocationBinderStub() {
    super(null);
  }
}
