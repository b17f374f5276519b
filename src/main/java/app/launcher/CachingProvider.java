/*
 * Wraps a ValueProvider so its delegate is called at most once and that result is returned by
 * every later get.
 */
package app.launcher;

public class CachingProvider<T> implements ValueProvider<T> {
    /**
     * A private sentinel, so a delegate that returns null still counts as initialized.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Object instance = UNINITIALIZED;
    public volatile ValueProvider<T> delegate;

    // Double-checked lazy initialization; the delegate is released once the value is cached.
    @Override
    public T get() {
        Object result = this.instance;
        Object uninitialized = UNINITIALIZED;
        if (result == uninitialized) {
            synchronized (this) {
                // Re-read under the lock because another thread may have filled the cache after
                // the unlocked check.
                result = this.instance;
                if (result == uninitialized) {
                    result = this.delegate.get();
                    this.instance = result;
                    this.delegate = null;
                }
            }
        }
        return (T) result;
    }

    public CachingProvider(ValueProvider<T> provider) {
        this.delegate = provider;
    }
}
