/*
 * Detects when the device's locale or Android version has changed between runs. The constructor
 * builds a state string once. isSystemStateChanged compares it with the string saved in shared
 * preferences, and saveSystemState writes it only when they differ. The nested recorder saves the
 * current time under a separate key, and both static methods only call it.
 */
package app.launcher;

import android.content.SharedPreferences;
import android.os.Build;

import java.util.Locale;

public final class SystemStateStore {
    public static final UpdateTimeRecorder Companion = new UpdateTimeRecorder(null);
    public final AppDependencies context;
    public final String systemState;

    public SystemStateStore(AppDependencies appDependencies) {
        this.context = appDependencies;
        String str;
        // With the flag set, every configured locale is included, for example "en-US,fr-FR";
        // without it, only the default Locale's toString form, such as en_US, is used.
        if (FeatureFlags.localeTags) {
            str = appDependencies.application.getResources().getConfiguration().getLocales().toLanguageTags();
        } else {
            str = Locale.getDefault().toString();
        }
        // Locale plus SDK level, compared with the stored value to detect system changes
        this.systemState = ToastHelper.job(new StringBuilder().append(str).append('-'), Build.VERSION.SDK_INT, "-1");
    }

    public final void saveSystemState() {
        // When the state is unchanged, no preference write happens at all.
        if (!isSystemStateChanged()) {
            return;
        }
        SharedPreferences.Editor edit = context.preferences.edit();
        edit.putString("dralalio.launcher.key.SYSTEM_STATE", systemState);
        // apply makes the new value visible in memory at once but writes it to disk
        // asynchronously, so a crash right after may lose it.
        edit.apply();
    }

    /** Records the update time now, as the companion does, and returns it. */
    public static long saveSystemState(AppDependencies appDependencies) {
        return Companion.recordUpdateTime(appDependencies);
    }

    /**
     * The stored value is read on every call rather than cached, so this returns false right after
     * saveSystemState stores the same string.
     */
    public final boolean isSystemStateChanged() {
        return !StringUtils2.areEqual(this.systemState, this.context.preferences.getString("dralalio.launcher.key.SYSTEM_STATE", null));
    }

    public static final class UpdateTimeRecorder {
        public UpdateTimeRecorder(Placeholder placeholder) {
        }

        public final long recordUpdateTime(AppDependencies appDependencies) {
            // The timestamp is taken once and is both stored and returned, so the caller gets
            // exactly the saved value in milliseconds since the epoch.
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences.Editor edit = appDependencies.preferences.edit();
            edit.putLong("dralalio.launcher.key.LAST_UPDATED_DB_TIME", currentTimeMillis);
            edit.apply();
            return currentTimeMillis;
        }
    }

    /** The first start records the database's update time, as the companion does. */
    public static long setup(AppDependencies appDependencies) {
        return Companion.recordUpdateTime(appDependencies);
    }
}
