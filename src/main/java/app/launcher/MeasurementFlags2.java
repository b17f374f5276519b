/*
 * Exposes one boolean flag through the BooleanFlagSource interface. The flag is created once in a
 * static field, defaults to true, and its current value is returned on every call.
 */
package app.launcher;

public final class MeasurementFlags2 implements BooleanFlagSource {
    /**
     * Defaults to true; isEnabled reads the flag's current value on every call.
     */
    public static final Flag<Boolean> retrieveDeeplinkFromBowFlag = new FlagFactory(FlagPackages.forPackage("com.google.android.gms.measurement"))
            .createFlag("measurement.sdk.collection.retrieve_deeplink_from_bow_2", true);

    @Override
    public final boolean isEnabled() {
        return retrieveDeeplinkFromBowFlag.get();
    }
}
