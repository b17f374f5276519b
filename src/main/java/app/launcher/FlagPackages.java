/*
 * Wraps one package name; the package-private constructor leaves forPackage as the way code
 * outside app.launcher makes one.
 */
package app.launcher;

/**
 * The package whose phenotype flags a FlagFactory defines.
 */
public class FlagPackages {
    public final String packageName;

    FlagPackages(String packageName) {
        this.packageName = packageName;
    }

    public static FlagPackages forPackage(String packageName) {
        return new FlagPackages(packageName);
    }
}
