/*
 * Holds one shared, memoized Checkable built from a ValueSource, so isEnabled reads the same
 * instance on every call.
 */
package app.launcher;

public final class LazyValueHolder implements Lazy {
    public static LazyValueHolder INSTANCE = new LazyValueHolder();
    public final Lazy<Checkable> supplier;

    public LazyValueHolder() {
        ValueSource source = new ValueSource();
        ValueWrapper wrapper = new ValueWrapper<>(source);
        // Memoizing means the wrapped source is built into a value at most once, on first get.
        supplier = CommonUtils.memoize(wrapper);
    }

    public static boolean isEnabled() {
        return ((Checkable) INSTANCE.get()).isEnabled();
    }

    @Override
    public final Object get() {
        return (Checkable) supplier.get();
    }
}
