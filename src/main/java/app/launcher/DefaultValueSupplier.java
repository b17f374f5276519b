/*
 * Shared supplier that, on each get, takes the resolver from ServiceLocator's lazy provider and
 * returns its resolve result.
 */
package app.launcher;

import java.util.List;

public final class DefaultValueSupplier implements ValueSupplier {
   final static public ValueSupplier INSTANCE = new DefaultValueSupplier();

   @Override
   public final Object get() {
   List sharedList = SharedRegistry.entries;
   return ((ServiceResolver) ServiceLocator.lazyProvider
      .get())
         .resolve();
   }
}
