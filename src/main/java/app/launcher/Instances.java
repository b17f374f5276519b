/*
 * A static factory whose only method wraps a value, null included, in a new Instance.
 */
package app.launcher;

/**
 * Builds completed instances.
 */
public final class Instances {
    private Instances() {
    }

    /** A result that is already complete, with the given value. */
    public static Instance completed(Object value) {
        return new Instance(value);
    }
}
