package app.launcher;

import android.content.Context;

/** Provides the Context (ContextBoundProvider2 reads its provider as one). */
public interface ContextSupplier extends ValueProvider<Context> {
}
