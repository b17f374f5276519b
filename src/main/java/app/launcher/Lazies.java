/*
 * create only forwards to createLazy, which puts a MemoizingSupplier between callers and
 * source::get and returns that supplier's get as a new Lazy.
 */
package app.launcher;

/**
 * Memoizes a flag holder's supplier: the source is asked once, on the first get(), through
 * MemoizingSupplier.
 */
public final class Lazies {
    private Lazies() {
    }

    public static <T> Lazy<T> createLazy(Lazy<T> source) {
        MemoizingSupplier<T> memoized = new MemoizingSupplier<>(source::get);
        return memoized::get;
    }

    public static <T> Lazy<T> create(Lazy<T> source) {
        return createLazy(source);
    }
}
