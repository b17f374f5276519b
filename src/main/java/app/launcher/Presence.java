/*
 * of refuses null, so a present value is never null and get on it never returns null. The
 * package-private constructor keeps subclasses within this package.
 */
package app.launcher;

/**
 * A value that may be absent (Absent.INSTANCE) or present (of).
 */
public abstract class Presence<T> {
    Presence() {
    }

    public static <T> Presence<T> of(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return new Present<>(value);
    }

    public abstract boolean isPresent();

    /** The value; throws IllegalStateException when absent. */
    public abstract T get();

    private static final class Present<T> extends Presence<T> {
        private final T value;

        Present(T value) {
            this.value = value;
        }

        @Override
        public boolean isPresent() {
            return true;
        }

        @Override
        public T get() {
            return value;
        }
    }
}
