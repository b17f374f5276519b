/*
 * Static helpers with no instances: hashStep folds one value into a hash, and newStringBuilder
 * starts a builder with a given prefix.
 */
package app.launcher;

/**
 * Small shared steps of the generated equals/hashCode/toString bodies of the backend models.
 */
public final class Outlines {
    private Outlines() {}

    /** One step of a data-class hash: adds the value's hash to the running result, then multiplies. */
    public static int hashStep(Object value, int result, int multiplier) {
        // Example: a value hash of 7, a result of 2 and a multiplier of 31 give (7 + 2) * 31 =
        // 279. Overflow wraps, as int arithmetic does.
        return (value.hashCode() + result) * multiplier;
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }
}
