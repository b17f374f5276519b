/*
 * Holds a shared lazy FlagValue created from a FlagSource through DeferredFactory; resolveFlag
 * reads the static instance and reports whether the flag is enabled.
 */
package app.launcher;

public final class DeferredFlagHolder implements Lazy {
    public final Lazy<FlagValue> deferred;

    public static boolean resolveFlag() {
        return ((FlagValue) instance.getValue()).isEnabled();
    }

    public static DeferredFlagHolder instance = new DeferredFlagHolder();

    public DeferredFlagHolder() {
        FlagSource flagSource = new FlagSource();
        ValueWrapper factory = new ValueWrapper<>(flagSource);
        this.deferred = DeferredFactory.create(factory);
    }

    @Override
    public final Object getValue() {
        return (FlagValue) deferred.getValue();
    }
}
