/*
 * Creates flags bound to the package name of its FlagPackages. define, createFlag and
 * createBoolean all yield the same plain Flag, while createBooleanFlag yields a ConfigFlag with
 * the same fields.
 */
package app.launcher;

/**
 * Defines the phenotype flags of one package, each under its full name with its default.
 */
public final class FlagFactory {
    public final FlagPackages packages;

    public FlagFactory(FlagPackages packages) {
        this.packages = packages;
    }

    public Flag<Boolean> define(String name, boolean defaultValue) {
        return new Flag<>(packages.packageName, name, defaultValue);
    }

    /**
     * Each call builds a new Flag, and nothing here caches flags by name.
     */
    public Flag<Boolean> createFlag(String name, boolean defaultValue) {
        return define(name, defaultValue);
    }

    public Flag<Boolean> createBoolean(String name, boolean defaultValue) {
        return define(name, defaultValue);
    }

    public ConfigFlag<Boolean> createBooleanFlag(String name, boolean defaultValue) {
        return new ConfigFlag<>(packages.packageName, name, defaultValue);
    }
}
