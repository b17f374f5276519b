/*
 * A static factory whose only method wraps the given converter key in a new MappedValue.
 */
package app.launcher;

/**
 * Builds mapped values.
 */
public final class MappedValues {
    private MappedValues() {
    }

    /** The value built from the given converter. */
    public static MappedValue create(Conversions.Key converter) {
        return new MappedValue(converter);
    }
}
