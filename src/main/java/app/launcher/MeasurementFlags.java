/*
 * Answers AppInfoModifiedCheck from one boolean flag that the static block defines once, under the
 * measurement package namespace with a default of false; isEnabled reads the flag's value on each
 * call, while isAvailable always returns true.
 */
package app.launcher;

public final class MeasurementFlags implements AppInfoModifiedCheck {
    public static final Flag<Boolean> appInfoModifiedFlag;

    @Override // app.launcher.AppInfoModifiedCheck
    public final boolean isEnabled() {
        return appInfoModifiedFlag.get().booleanValue();
    }

    @Override // app.launcher.AppInfoModifiedCheck
    public final boolean isAvailable() {
        return true;
    }

    static {
        FlagFactory flagFactory = new FlagFactory(FlagPackages.forPackage("com.google.android.gms.measurement"));
        appInfoModifiedFlag = flagFactory.define("measurement.service.use_appinfo_modified", false);
    }
}
