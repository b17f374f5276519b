/*
 * An immutable projection of the App row columns that change when a package is updated or moved:
 * version code, update and install dates, and flags, keyed by package, class and user serial.
 */
package app.launcher;

/**
 * The version columns of one App row, compared with the package manager to find changed apps.
 */
public final class AppVersion {
    public final String packageName;
    public final String className;
    public final long user;
    public final int flags;
    public final long versionCode;
    public final long lastUpdatedDate;
    public final long installDate;

    public AppVersion(String packageName, String className, long user, int flags, long versionCode, long lastUpdatedDate, long installDate) {
        this.packageName = packageName;
        this.className = className;
        this.user = user;
        this.flags = flags;
        this.versionCode = versionCode;
        this.lastUpdatedDate = lastUpdatedDate;
        this.installDate = installDate;
    }
}
