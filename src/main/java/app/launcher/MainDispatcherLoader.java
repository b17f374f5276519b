/*
 * Builds the Main coroutine dispatcher once, during class initialisation. The static block reads
 * the fast service loader property before calling loadMainDispatcher. That method collects the
 * discovered MainDispatcherFactory instances into a list, picks the one with the highest load
 * priority and asks it to create the dispatcher. With no factory, or a null dispatcher, it throws
 * IllegalStateException, and class initialisation fails.
 */
package app.launcher;

import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class MainDispatcherLoader {
   public static final boolean FAST_SERVICE_LOADER_ENABLED;

   public static final MainCoroutineDispatcher mainDispatcher;

   public final MainCoroutineDispatcher loadMainDispatcher() {
      try {
         Iterator factoryIterator = FactoryLoader.loadFactories();
         ValueSequence sequence = new IteratorSequence(factoryIterator);
         // A materialised list lets the factories be walked once for selection and then handed
         // whole to createDispatcher.
         List factories = SequenceCollector.toList(!(sequence instanceof OnceOnlySequence)
               ? new OnceOnlySequence<>(sequence) : sequence);

         // Pick the factory with the highest load priority; on a tie the earlier one wins
         Iterator iterator = factories.iterator();
         Object selected;
         if (!iterator.hasNext()) {
            selected = null;
         } else {
            selected = iterator.next();
            if (iterator.hasNext()) {
               int maxPriority = ((MainDispatcherFactory)selected).getLoadPriority();
               do {
                  Object candidate = iterator.next();
                  int nextPriority = ((MainDispatcherFactory)candidate).getLoadPriority();
                  // The strict comparison means priorities 1, 3, 3 select the second factory, not
                  // the third.
                  if (maxPriority < nextPriority) {
                     selected = candidate;
                     maxPriority = nextPriority;
                  }
               } while (iterator.hasNext());
            }
         }

         MainDispatcherFactory factory = (MainDispatcherFactory)selected;
         if (factory != null) {
            MainCoroutineDispatcher dispatcher;
            try {
               dispatcher = factory.createDispatcher(factories);
            } catch (Throwable e) {
               // The factory's error hint runs first, and then the original throwable is rethrown
               // unchanged.
               factory.hintOnError();
               throw e;
            }

            if (dispatcher != null) {
               return dispatcher;
            }
         }

         throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
      } catch (Throwable e) {
         throw e;
      }
   }

   static {
      MainDispatcherLoader loader = new MainDispatcherLoader();
      String property = SystemPropertyReader.read("kotlinx.coroutines.fast.service.loader");
      // An absent property means enabled; any value other than "true" (ignoring case) disables it,
      // per Boolean.parseBoolean.
      FAST_SERVICE_LOADER_ENABLED = property != null ? Boolean.parseBoolean(property) : true;
      // This runs after the flag assignment, so the flag is already set when loading starts.
      mainDispatcher = loader.loadMainDispatcher();
   }
}
