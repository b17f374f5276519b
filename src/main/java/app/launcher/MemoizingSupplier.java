/*
 * Wraps a supplier so its get runs at most once. The first get calls the delegate under a lock and
 * stores the result, null included, then drops the delegate. Later calls return the stored value.
 */
package app.launcher;

import java.util.function.Supplier;

import java.util.Objects;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class MemoizingSupplier<T> implements Supplier<T> {
    public volatile Supplier<T> delegate;
    public volatile boolean initialized;
    @NullableDecl
    public T value;

    public MemoizingSupplier(Supplier<T> delegate) {
        this.delegate = delegate;
        Objects.requireNonNull(delegate);
    }

    @Override
    public final T get() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    T t = delegate.get();
                    value = t;
                    // initialized is volatile and written after value, so a thread that reads it
                    // as true also sees value. Clearing the delegate also switches toString to its
                    // stored-value form.
                    initialized = true;
                    delegate = null;
                    return t;
                }
            }
        }
        return value;
    }

    @Override
    public final String toString() {
        Object obj = delegate;
        if (obj == null) {
            String valueText = String.valueOf(value);
            obj = ToastHelper.format(valueText.length() + 25, "<supplier that returned ", valueText, ">");
        }
        String delegateText = String.valueOf(obj);
        return ToastHelper.format(delegateText.length() + 19, "Suppliers.memoize(", delegateText, ")");
    }
}
