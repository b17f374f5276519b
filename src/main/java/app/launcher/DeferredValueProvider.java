/*
 * Exposes a shared deferred value: get forwards to a Lazy that Lazies.create builds from a
 * ValueWrapper around a ValueFactory.
 */
package app.launcher;

public final class DeferredValueProvider implements Lazy {
    public static DeferredValueProvider instance = new DeferredValueProvider();

    public final Lazy<Resolved> lazyValue;

    @Override
    public final Object get() {
        return this.lazyValue.get();
    }

    public DeferredValueProvider() {
        this.lazyValue = Lazies.create(new ValueWrapper(new ValueFactory()));
    }
}
