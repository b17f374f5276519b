/*
 * Provider that builds a new AppServices on every get call, pulling the context and then both data
 * providers from their own providers at that moment; nothing is cached between calls.
 */
package app.launcher;

import android.content.Context;

public final class ServiceFactory3 implements ValueProvider {
    public final ValueProvider<Context> appContext;
    public final ValueProvider<DataProvider> primaryProvider;
    public final ValueProvider<DataProvider> secondaryProvider;

    public ServiceFactory3(ValueProvider<Context> appContext, ValueProvider<DataProvider> primaryProvider, ValueProvider<DataProvider> secondaryProvider) {
        this.appContext = appContext;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
    }

    @Override
    public Object get() {
        return new AppServices(this.appContext.get(), this.primaryProvider.get(), this.secondaryProvider.get());
    }
}
