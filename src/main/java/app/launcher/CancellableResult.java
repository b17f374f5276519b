/*
 * Pairs a result with an optional cancellation handler. Value equality and hashing cover both
 * fields.
 */
package app.launcher;

/**
 * Result that can be in a finished state, optionally storing an [onCancellation] handler.
 */
public final class CancellableResult {
    public final Object result;
    public final UnaryFunction<Throwable, Unit> onCancellation;

    public CancellableResult(Object result, UnaryFunction<? super Throwable, Unit> onCancellation) {
        this.result = result;
        // A function that accepts any supertype of Throwable also accepts a Throwable, so
        // narrowing the wildcard to the stored type is sound.
        this.onCancellation = (UnaryFunction<Throwable, Unit>) onCancellation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof CancellableResult)) return false;

        CancellableResult res = (CancellableResult) o;

        return StringUtils2.areEqual(result, res.result)
                && StringUtils2.areEqual(onCancellation, res.onCancellation);
    }

    @Override
    public int hashCode() {
        Object object = result;
        int i = 0;
        // Hash is 31 times the result's hash plus the handler's hash, using 0 for null. For
        // example, result hash 2 with no handler gives 62.
        int hashCode = (object != null ? object.hashCode() : 0) * 31;
        UnaryFunction<Throwable, Unit> callback = onCancellation;
        if (callback != null) {
            i = callback.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        // The text is labelled CompletedWithCancellation, not with the class name.
        return IntentHelper.builder("CompletedWithCancellation(result=")
                .append(result)
                .append(", onCancellation=")
                .append(onCancellation)
                .append(")")
                .toString();
    }
}
