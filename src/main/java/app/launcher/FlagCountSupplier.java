/*
 * Supplies an Integer by resolving a NumericValue through ServiceLocator.locator and casting its
 * value to int, with INSTANCE as the shared supplier.
 */
package app.launcher;

import java.util.List;

public final class FlagCountSupplier implements ValueSupplier {

  public static final ValueSupplier INSTANCE = new FlagCountSupplier();

  @Override
  public final Object get() {
    List flags = SharedRegistry.entries;
    return Integer.valueOf(
        (int) ((NumericValue) ServiceLocator.locator.resolve()).getValue()
    );
  }
}
