/*
 * Exposes a boolean config flag, default true, created through a factory scoped to the measurement
 * package. The feature always reports itself enabled and returns the flag's current value.
 */
package app.launcher;

public final class FreeRideEngagementFlag implements FeatureFlag {
    public static final ConfigFlag<Boolean> FLAG;

    static {
        FlagFactory flagFactory = new FlagFactory(PackageSource.forPackage("com.google.android.gms.measurement"));
        ConfigFlag<Boolean> flagSource = flagFactory.createBooleanFlag("measurement.client.freeride_engagement_fix", true);
        FLAG = flagSource;
    }

    @Override
    public final boolean getValue() {
        return FLAG.get().booleanValue();
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }
}
