/*
 * A holder for the Key marker interface; the private constructor prevents any instances.
 */
package app.launcher;

/**
 * The converters a value mapping is built from (ConversionFunction).
 */
public final class Conversions {
    private Conversions() {
    }

    /** Names one converter; no member of it is read. */
    public interface Key {
    }
}
