/*
 * Exposes a boolean measurement flag, defaulting to false, as a feature toggle whose isEnabled
 * reads the flag's value on each call.
 */
package app.launcher;

public final class InternalLimitsFlag implements FeatureToggle {

  public static final Flag<Boolean> internalLimitsFlag = (
      new FlagFactory(FlagPackages.forPackage("com.google.android.gms.measurement"))
          .createBoolean("measurement.validation.internal_limits_internal_event_params", false));

  @Override
  public final boolean isEnabled() {
    return internalLimitsFlag.get();
  }
}
