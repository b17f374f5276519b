/*
 * The constructor is private, so no code outside this class can create one.
 */
package app.launcher;

/**
 * Another name of FlagPackages; its callers reach forPackage through this class.
 */
public final class PackageSource extends FlagPackages {
    private PackageSource(String packageName) {
        super(packageName);
    }
}
