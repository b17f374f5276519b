/*
 * Holds a flag's package, name and default; get() always returns the default, so a flag's value
 * never changes after construction.
 */
package app.launcher;

/**
 * A phenotype flag of a measurement package. Its server-set values live in the Play services
 * app, which is not present here, so a flag holds its default value.
 */
public class Flag<T> {
    public final String packageName;
    public final String name;
    public final T defaultValue;

    public Flag(String packageName, String name, T defaultValue) {
        this.packageName = packageName;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public T get() {
        return defaultValue;
    }
}
