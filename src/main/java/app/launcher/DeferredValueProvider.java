package app.launcher;

public final class DeferredValueProvider implements ValueSource {
    /**
     * Shared instance; each new instance would create its own lazy value.
     */
    public static DeferredValueProvider instance = new DeferredValueProvider();

    public final ValueSource<Resolved> lazyValue;

    @Override
    public final Object getValue() {
        // Every call goes to the same lazy holder created in the constructor.
        return this.lazyValue.getValue();
    }

    public DeferredValueProvider() {
        this.lazyValue = LazyFactory.create(new ValueWrapper(new ValueFactory()));
    }
}
