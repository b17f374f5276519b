/*
 * Holds one converter key in a final field set at construction.
 */
package app.launcher;

/**
 * A value built from a converter key (MappedValues.create).
 */
public final class MappedValue {
    public final Conversions.Key converter;

    public MappedValue(Conversions.Key converter) {
        this.converter = converter;
    }
}
