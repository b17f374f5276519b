package app.launcher;

/**
 * The supplier a measurement flag reads its value from; the same contract as ValueProvider.
 */
public interface ValueSupplier<V> extends ValueProvider<V> {
}
