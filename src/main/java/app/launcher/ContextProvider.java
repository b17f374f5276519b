/*
 * Returns the same Context instance on every get call; it never creates or looks up a context
 * itself.
 */
package app.launcher;

import android.content.Context;

/**
 * Provides the context it was built with (a component's context binding).
 */
public final class ContextProvider implements ValueProvider<Context> {
    public final Context context;

    public ContextProvider(Context context) {
        this.context = context;
    }

    @Override
    public Context get() {
        return context;
    }
}
