/*
 * Keys a package by its name and the user serial. timestamp always holds the same serial as user.
 */
package app.launcher;

/** A package of one user, the user given by its serial number; equal when both match. */
public final class PackageEntry {
    public final String packageName;
    public final long user;
    /** The user serial under the name some readers use. */
    public final long timestamp;

    public PackageEntry(String packageName, long user) {
        this.packageName = packageName;
        this.user = user;
        this.timestamp = user;
    }

    @Override
    public boolean equals(Object other) {
        // This also returns false for null, because instanceof fails on null.
        if (!(other instanceof PackageEntry)) {
            return false;
        }
        PackageEntry that = (PackageEntry) other;
        return packageName.equals(that.packageName) && user == that.user;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal entries hash alike. For example, the same
        // name with users 10 and 11 gives hashes one apart.
        return packageName.hashCode() * 31 + Long.hashCode(user);
    }

    @Override
    public String toString() {
        return "PackageEntry(packageName=" + packageName + ", user=" + user + ")";
    }
}
