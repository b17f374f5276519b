/*
 * Builds a ShortcutPinner from the scope given as the first argument. Its three dependencies are
 * resolved by type, without qualifier or parameters.
 */
package app.launcher;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.functions.Function2;

/**
 * Builds a ShortcutPinner from the definitions of a scope.
 */
public final class ServicesFactory extends LambdaBase implements Function2 {
    public static final ServicesFactory INSTANCE = new ServicesFactory();

    public ServicesFactory() {
        super(2);
    }

    /**
     * Create a ShortcutPinner for service injection.
     */
    @Override
    public Object invoke(Object scope, Object act) {
        ServiceScope scope2 = (ServiceScope) scope;
        ParametersHolder mObj = (ParametersHolder) act;
        // The AppState lookup is cast to AppComponent, so that binding must implement AppComponent
        // or a ClassCastException is thrown.
        return new ShortcutPinner((AppComponent) scope2.get(TypeReference.of(AppState.class), null, null), (PackageShortcutWatcher) scope2.get(TypeReference.of(PackageShortcutWatcher.class), null, null), (SesameIntegration) scope2.get(TypeReference.of(SesameIntegration.class), null, null));
    }
}
