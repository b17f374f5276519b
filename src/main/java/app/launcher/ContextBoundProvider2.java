/*
 * Each get reads the Context from the injected provider and wraps it in a new ContextHolder, so no
 * holder is reused between calls.
 */
package app.launcher;

import android.content.Context;

public final class ContextBoundProvider2 implements ValueProvider<Object> {

  public final ValueProvider<Context> contextProvider;

  public ContextBoundProvider2(ValueProvider<Context> contextProvider){
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    // The injected provider must actually be a ContextSupplier, or this cast throws
    // ClassCastException.
    Context state = ((ContextSupplier) contextProvider).get();
    return new ContextHolder(state);
  }
}
