/*
 * A Flag under a second type name, built with the same package, name and default value.
 */
package app.launcher;

/**
 * Another name of Flag, as FlagFactory.createBooleanFlag returns it.
 */
public final class ConfigFlag<T> extends Flag<T> {
    public ConfigFlag(String packageName, String name, T defaultValue) {
        super(packageName, name, defaultValue);
    }
}
