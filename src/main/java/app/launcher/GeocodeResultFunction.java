/*
 * Two-argument callback that ignores both of its arguments and saves the owning callback's
 * location into its weather repository. It prefers the geocoded address, stored together with its
 * best locality name, and otherwise falls back to the raw point with no name. It returns Unit.
 */
package app.launcher;

import android.location.Address;
import kotlin.jvm.functions.Function2;

public final class GeocodeResultFunction extends LambdaBase implements Function2 {
    public final AddressDialogCallback this$0;

    public GeocodeResultFunction(AddressDialogCallback weatherState) {
        super(2);
        this.this$0 = weatherState;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // When both are set, the address takes priority over the location field.
        Address address = this.this$0.address;
        if (address != null) {
            WeatherRepository weatherRepository = this.this$0.repository;
            double latitude = address.getLatitude();
            double longitude = address.getLongitude();
            weatherRepository.storeLocation(latitude, longitude, ErrorLogger.getBestLocality(address));
        } else {
            // Without an address, location must be non-null; its point is stored without a name.
            GeoPoint location = this.this$0.location;
            this.this$0.repository.saveLocation(location.getLatitude(), location.getLongitude(), null);
        }
        return Unit.INSTANCE;
    }
}
