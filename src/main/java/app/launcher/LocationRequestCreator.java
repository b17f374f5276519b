/*
 * Rebuilds a LocationRequest from a parcel written as tagged fields. readHeader gives the object's
 * end position. The loop reads each field header and dispatches on its id, and checkEnd confirms
 * that reading stopped at that end. Fields that never appear keep the defaults set before the
 * loop, and the result is then assembled through the LocationRequest setters.
 */
package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

public final class LocationRequestCreator implements Parcelable.Creator {
   @Override 
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readHeader(parcel);
      // With no matching field, these defaults stand: the interval of 3600000 ms is one hour and
      // the fastest interval of 600000 ms is ten minutes. Expiry and update count default to the
      // maximums of their types.
      int priority = 102;
      long interval = 3600000;
      long fastestInterval = 600000;
      boolean explicitFastestInterval = false;
      long expireAt = Long.MAX_VALUE;
      int numUpdates = Integer.MAX_VALUE;
      float smallestDisplacement = 0.0f;
      long maxWaitTime = 0;
      boolean waitForAccurateLocation = false;
      while (parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The field id is the low 16 bits of the header. The full header still goes to each
         // ParcelReader call, which uses it to read that field.
         switch (0xFFFF & header) {
            case 1:
               priority = ParcelReader.readInt(parcel, header);
               continue;
            case 2:
               interval = ParcelReader.readLong(parcel, header);
               continue;
            case 3:
               fastestInterval = ParcelReader.readLong(parcel, header);
               continue;
            case 4:
               explicitFastestInterval = ParcelReader.readBoolean(parcel, header);
               continue;
            case 5:
               expireAt = ParcelReader.readLong(parcel, header);
               continue;
            case 6:
               numUpdates = ParcelReader.readInt(parcel, header);
               continue;
            case 7:
               // The float is read straight from the parcel after checking that the field is 4
               // bytes long.
               ParcelReader.checkFieldSize(parcel, header, 4);
               smallestDisplacement = parcel.readFloat();
               continue;
            case 8:
               maxWaitTime = ParcelReader.readLong(parcel, header);
               continue;
            case 9:
               waitForAccurateLocation = ParcelReader.readBoolean(parcel, header);
               continue;
            default:
               // Ids not listed here are skipped rather than rejected, so the loop moves past any
               // field it does not know.
               ParcelReader.skipField(parcel, header);
               continue;
         }
      }
      ParcelReader.checkEnd(parcel, end);
      // The served LocationRequest is built through its setters; an unset fastest interval keeps
      // the one derived from the interval.
      LocationRequest request = LocationRequest.create().setPriority(priority).setInterval(interval)
              .setExpirationTime(expireAt).setNumUpdates(numUpdates).setSmallestDisplacement(smallestDisplacement)
              .setMaxWaitTime(maxWaitTime).setWaitForAccurateLocation(waitForAccurateLocation);
      return explicitFastestInterval ? request.setFastestInterval(fastestInterval) : request;
   }
 
   @Override 
   public final Object[] newArray(int i) {
      return new LocationRequest[i];
   }
}
