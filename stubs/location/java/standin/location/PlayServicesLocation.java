/*
 * Stand-in for the Play services app's location service, which is not on this machine (the served
 * client library finds no service to bind and fails every call). Compiled with the tests: a
 * Robolectric shadow of LocationServices whose fused location and settings clients answer from the
 * device's own LocationManager (its enabled providers, last known and new fixes). Calls the app
 * does not make throw UnsupportedOperationException.
 */
package standin.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LocationServices.class)
public class PlayServicesLocation {
    private static final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(android.app.Activity activity) {
        return getFusedLocationProviderClient((Context) activity);
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        LocationManager manager = context.getSystemService(LocationManager.class);
        return (FusedLocationProviderClient) Proxy.newProxyInstance(PlayServicesLocation.class.getClassLoader(),
                new Class<?>[] {FusedLocationProviderClient.class}, (proxy, method, args) -> {
                    int count = args == null ? 0 : args.length;
                    switch (method.getName() + count) {
                        case "getLastLocation0":
                            checkPermission(context);
                            return Tasks.forResult(lastKnown(manager));
                        case "requestLocationUpdates3":
                            if (args[1] instanceof LocationCallback && args[2] instanceof Looper) {
                                checkPermission(context);
                                LocationCallback callback = (LocationCallback) args[1];
                                LocationListener listener = location -> callback.onLocationResult(
                                        LocationResult.create(Collections.singletonList(location)));
                                synchronized (listeners) {
                                    listeners.put(callback, listener);
                                }
                                List<String> providers = manager.getProviders(true);
                                if (providers.isEmpty()) {
                                    return Tasks.forException(new ApiException(new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE)));
                                }
                                String provider = providers.contains(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : providers.get(0);
                                // The fused client in Play services honours the request's interval
                                // and priority. This stub ignores the request in args[0] and asks
                                // the chosen provider for every fix, with no minimum time or
                                // distance.
                                manager.requestLocationUpdates(provider, 0L, 0f, listener, (Looper) args[2]);
                                return Tasks.forResult(null);
                            }
                            break;
                        case "removeLocationUpdates1":
                            if (args[0] instanceof LocationCallback) {
                                LocationListener listener;
                                synchronized (listeners) {
                                    listener = listeners.remove(args[0]);
                                }
                                if (listener != null) {
                                    manager.removeUpdates(listener);
                                }
                                return Tasks.forResult(null);
                            }
                            break;
                        default:
                            break;
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
    }

    @Implementation
    protected static SettingsClient getSettingsClient(android.app.Activity activity) {
        return getSettingsClient((Context) activity);
    }

    /** The settings are met while the device has a location provider on. */
    @Implementation
    protected static SettingsClient getSettingsClient(Context context) {
        LocationManager manager = context.getSystemService(LocationManager.class);
        return (SettingsClient) Proxy.newProxyInstance(PlayServicesLocation.class.getClassLoader(),
                new Class<?>[] {SettingsClient.class}, (proxy, method, args) -> {
                    if (!method.getName().equals("checkLocationSettings")) {
                        throw new UnsupportedOperationException(method.getName());
                    }
                    boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    // When the user can turn location on, Play services fails this check with
                    // RESOLUTION_REQUIRED, which the app can resolve through a dialog. This stub
                    // ignores the request and answers SETTINGS_CHANGE_UNAVAILABLE whenever both
                    // GPS and network are off.
                    if (!gps && !network) {
                        return Tasks.forException(new ApiException(new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE)));
                    }
                    // GPS and network are reported as present whatever the device has, and BLE as
                    // neither usable nor present, where Play services reports the device's real
                    // states.
                    LocationSettingsStates states = new LocationSettingsStates(gps, network, false, true, true, false);
                    Task<LocationSettingsResponse> met = Tasks.forResult(
                            new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS, states)));
                    return met;
                });
    }

    private static void checkPermission(Context context) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Location permission is missing");
        }
    }

    private static Location lastKnown(LocationManager manager) {
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }
}
