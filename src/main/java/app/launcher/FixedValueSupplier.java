/*
 * Supplies the constant integer 4 as a ValueProvider; Holder keeps the one shared instance.
 */
package app.launcher;

import java.util.List;

public final class FixedValueSupplier implements ValueProvider {

  public static final class Holder {
    public static final FixedValueSupplier INSTANCE = new FixedValueSupplier();
  }

  @Override
  public Object get() {
    List<Registry.Entry> entries = Registry.entries;
    return 4;
  }
}
