/*
 * Resolves a ClockFormatter from the root scope of the component's container; the constructor's
 * qualifier and parameters are not stored, and invoke uses none.
 */
package app.launcher;

import org.koin.core.qualifier.Qualifier;

public final class ScopeSupplier extends LambdaBase implements CertificateSupplier {
    public final KoinComponent component;

    public ScopeSupplier(KoinComponent component, Qualifier qualifier, CertificateSupplier parametersDefinition) {
        super(0);
        this.component = component;
    }

    @Override
    public final Object invoke() {
        return this.component.getKoin().eKcNanXqR42.rootScope().resolve(TypeReference.of(ClockFormatter.class), null, null);
    }
}
