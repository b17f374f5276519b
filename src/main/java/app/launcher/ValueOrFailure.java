/*
 * Holds either a plain value or a Failure wrapper in one field, told apart by instanceof.
 * Equality, hashing and text all come from that field.
 */
package app.launcher;

/**
 * Holds either a value or a {@link Failure}.
 */
public final class ValueOrFailure<T> {
    /**
     * Either the value itself or a Failure instance.
     */
    public final Object value;

    /** Failure holding the exception it was closed with. */
    public static final class Failure {
        /**
         * The throwable this failure was closed with; it may be null.
         */
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Failure && StringUtils2.areEqual(exception, ((Failure) o).exception);
        }

        @Override
        public int hashCode() {
            Throwable throwable = exception;
            // A null exception hashes to 0, which keeps this in line with equals.
            return throwable != null ? throwable.hashCode() : 0;
        }

        @Override
        public String toString() {
            return IntentHelper.builder("Closed(").append(exception).append(')').toString();
        }
    }

    public ValueOrFailure(Object value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal when both hold equal values, whether those are plain values or Failures.
        final Object result = this.value;
        return obj instanceof ValueOrFailure && StringUtils2.areEqual(result, ((ValueOrFailure) obj).value);
    }

    @Override
    public int hashCode() {
        final Object result = this.value;
        return result != null ? result.hashCode() : 0;
    }

    @Override
    public String toString() {
        // A Failure prints as Closed(exception) and anything else as Value(x); for example, the
        // string a gives Value(a).
        return value instanceof Failure ? value.toString() : "Value(" + value + ")";
    }
}
