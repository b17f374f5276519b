/*
 * Holds one memoized source of FeatureFlags built over a DefaultFeatureFlags instance. get returns
 * that value, and isEnabled reads enabled() from the shared static instance.
 */
package app.launcher;

public final class SingletonProvider2 implements ValueSource {
    public static SingletonProvider2 instance = new SingletonProvider2();
    public final ValueSource<FeatureFlags> provider;

    public SingletonProvider2() {
        DefaultFeatureFlags flags = new DefaultFeatureFlags();
        InstanceSource source = new InstanceSource<>(flags);
        this.provider = ValueSources.memoize(source);
    }

    public static boolean isEnabled() {
        return ((FeatureFlags) instance.get()).enabled();
    }

    @Override
    public final Object get() {
        return (FeatureFlags) this.provider.get();
    }
}
