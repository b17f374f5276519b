/*
 * Each flag is read once from SDK_INT when the class loads and never changes.
 */
package app.launcher;

import android.os.Build;

/**
 * Platform features by API level.
 */
public final class SdkChecks {
    /** Configuration.getLocales() exists from API 24. */
    public static final boolean supportsLocaleList = Build.VERSION.SDK_INT >= 24;

    private SdkChecks() {
    }
}
