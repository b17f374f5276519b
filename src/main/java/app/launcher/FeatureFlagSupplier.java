package app.launcher;

/**
 * Keeps a single shared object which can be reused, rather than reallocating
 * one for every single invocation of [isEnabled].
 */
public final class FeatureFlagSupplier implements Lazy {

  public final Lazy<FeatureFlags> lazyValue;
  /**
   * A single shared instance, so every isEnabled call uses the same lazy value.
   */
  public static FeatureFlagSupplier instance = new FeatureFlagSupplier();

  public FeatureFlagSupplier() {
    ValueWrapper wrapper = new ValueWrapper<>(new FeatureFlagsImpl());
    // The flags object is built when the lazy value is first read.
    lazyValue = LazyFactory.lazy(wrapper);
  }

  public static boolean isEnabled() {
    return ((FeatureFlags) instance.get()).isEnabled();
  }

  @Override public final Object get() {
    return (FeatureFlags) lazyValue.get();
  }
}
