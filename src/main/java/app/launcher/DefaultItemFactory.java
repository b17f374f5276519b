/*
 * Each call to invoke returns a new PlaceholderLoader built with null; PreferenceScreen uses
 * INSTANCE to initialize its lazy placeholder loader.
 */
package app.launcher;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultItemFactory extends Lambda implements Function0 {
   public static final DefaultItemFactory INSTANCE = new DefaultItemFactory();

   public DefaultItemFactory() {
      super(0);
   }

   @Override
   public Object invoke() {
      return new PlaceholderLoader(null);
   }
}
