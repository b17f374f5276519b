/*
 * Resolves a flag value: a non-null argument is returned as is; otherwise, once AppRuntime.job is
 * set and off the main thread, every flag in SharedRegistry.all gets its cachedValue reloaded from
 * its supplier, and this flag's own supplier is then called for the result. refreshLock guards the
 * writes to cachedValue.
 */
package app.launcher;

/**
 * A lock-guarded flag whose value comes from a supplier; a refresh reloads
 * the cached value of every registered flag.
 */
public final class FlagCache<V> {

    public final Object lock = new Object();
    public volatile V cachedValue = null;
    public final String name;
    public final V defaultValue;
    public final V fallbackValue;
    public final ValueSupplier<V> supplier;

    public FlagCache(String name, V defaultValue, V fallbackValue,
              ValueSupplier<V> supplier, CacheOptions options) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.fallbackValue = fallbackValue;
        this.supplier = supplier;
    }

    public static final Object refreshLock = new Object();

    public final V resolve(V cached) {
        V result;
        synchronized (lock) {
            result = cached;
        }

        // Only a null argument reaches the refresh path; the cachedValue field is not read here.
        if (result != null) return result;

        // Slow path — refresh
        if(AppRuntime.job == null)
            return defaultValue;

        synchronized (refreshLock) {
            // The main thread answers from the cache instead of refreshing
            if (ThreadCheck.isMainThread()) {
                return cachedValue != null ? cachedValue : defaultValue;
            }
        }

        try {
            for (FlagCache flag : SharedRegistry.all) {
                if (ThreadCheck.isMainThread()) {
                    throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                }
                // A flag with no supplier, or whose supplier throws IllegalStateException, has
                // null stored, which clears its earlier cached value.
                V vlag = null;
                try {
                    final ValueSupplier valueSupplier = flag.supplier;
                    if(valueSupplier != null)
                        vlag = (V) valueSupplier.get();
                } catch (IllegalStateException ex2) {

                }
                synchronized (refreshLock) {
                    flag.cachedValue = vlag;
                }
            }
        } catch (SecurityException e) {
        }

        // A SecurityException in the loop skips the remaining flags but still reaches here; the
        // result comes from a fresh supplier call, not from the cache just filled, and may be
        // null.
        if (supplier == null) return defaultValue;
        try {
            result = supplier.get();
        } catch (java.lang.SecurityException e) {
            return defaultValue;
        } catch (IllegalStateException ex2) {
            return defaultValue;
        }

        return result;
    }
}
