/*
 * Reads this app's own version code from the package manager.
 */
package app.launcher;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The running app's package and its installed version.
 */
public final class AppInfo {
    public final Context context;

    public AppInfo(Context context) {
        this.context = context;
    }

    /**
     * The installed version code of this app, or -1 when the package manager doesn't know it.
     */
    public final int currentVersion() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Reads the int versionCode field, not the long version code.
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Valid version codes are positive, so -1 cannot be mistaken for a real one.
            return -1;
        }
    }
}
