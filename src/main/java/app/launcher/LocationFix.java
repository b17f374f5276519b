/*
 * AutoValue type pairing a timestamp, a location and its provider.
 */
package app.launcher;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class LocationFix {
    public abstract long timestamp();

    public abstract LocationData location();

    public abstract LocationProvider provider();
}
