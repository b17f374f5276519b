/*
 * Adds no state or behaviour to BeanDefinition; the constructor passes all ten arguments through
 * unchanged and in the same order.
 */
package app.launcher;

import java.util.List;

/** A definition saved straight into a scope (see {@link BeanDefinition}). */
public final class ServiceDefinition<T> extends BeanDefinition<T> {
    public ServiceDefinition(ScopeDefinition scopeDefinition, TypeKey primaryType, Object qualifier, Object definition,
            int kind, List secondaryTypes, ScopeHandle options, Object properties, Object callbacks, int mask) {
        super(scopeDefinition, primaryType, qualifier, definition, kind, secondaryTypes, options, properties, callbacks,
                mask);
    }
}
