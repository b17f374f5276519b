package app.launcher;

import androidx.annotation.NonNull;

import com.google.android.gms.location.LocationResult;

/**
 * Receives location results; the default implementation ignores them.
 */
public abstract class LocationCallbackBase {
    /**
     * Override to handle results; calling it on the base class does nothing.
     */
    public void onLocationResult(@NonNull LocationResult locationResult) {}
}
