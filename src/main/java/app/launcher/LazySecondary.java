/*
 * Singleton supplier whose get delegates to a lazy wrapper built around a secondary component
 * factory, casting the result to that component type.
 */
package app.launcher;

public final class LazySecondary implements Lazy {
  public static LazySecondary INSTANCE = new LazySecondary();
  public final Lazy<SecondaryComponent> lazy = Lazies.create(new ValueWrapper<>(new SecondaryComponentFactory()));

  public LazySecondary() {
  }

  @Override
  public final Object get() {
    return (SecondaryComponent) this.lazy.get();
  }
}
