/*
 * LocationApi.Listener that holds the LocationAvailability passed to its constructor; onAvailable
 * does nothing, and onResult treats its argument as a LocationReceiver.
 */
package app.launcher;

import com.google.android.gms.location.LocationAvailability;

public final class LocationListener implements LocationApi.Listener {
    public final LocationAvailability availability;

    public LocationListener(LocationAvailability availability) {
        this.availability = availability;
    }

    @Override
    public final void onAvailable() {
    }

    @Override
    public final void onResult(Object obj) {
        LocationReceiver receiver = (LocationReceiver) obj;
    }
}
