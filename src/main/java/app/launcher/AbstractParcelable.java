/*
 * Base for Parcelable types that report no special parcel contents, fixing describeContents at
 * zero.
 */
package app.launcher;

import android.os.Parcelable;

public abstract class AbstractParcelable implements Parcelable
{
  @Override
  public final int describeContents() {
    return 0;
  }
}
