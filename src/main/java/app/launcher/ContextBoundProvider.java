/*
 * Provider that takes a Context from the wrapped provider on every get and returns a new
 * ContextHolder around it, so each call yields a separate holder.
 */
package app.launcher;

import android.content.Context;

public final class ContextBoundProvider implements Provider {

    public final Provider<Context> contextProvider;

    public ContextBoundProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        return new ContextHolder(context);
    }
}
