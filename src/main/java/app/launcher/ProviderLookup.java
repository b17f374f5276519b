/*
 * Singleton supplier returning the history entry DAO from the object held by the service locator,
 * after casting it to the flag holder type.
 */
package app.launcher;

import java.util.List;

public final class ProviderLookup implements ValueSupplier {
  public static final ValueSupplier INSTANCE = new ProviderLookup();

  @Override
  public final Object get() {
    List list = SharedRegistry.entries;
    return ((FlagHolder) ServiceLocator.INSTANCE.get()).getHistoryEntryDao();
  }
}
