/*
 * Singleton supplier whose get delegates to a lazy wrapper built around a primary component
 * factory, casting the result to that component type.
 */
package app.launcher;

public final class LazyPrimary implements Lazy {
  public static LazyPrimary INSTANCE = new LazyPrimary();
  public final Lazy<PrimaryComponent> lazy = Lazies.create(new ValueWrapper<>(new PrimaryComponentFactory()));

  public LazyPrimary() {
  }

  @Override
  public final Object get() {
    return (PrimaryComponent) this.lazy.get();
  }
}
