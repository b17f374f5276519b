/*
 * Lets a module register a definition with an explicit kind, passing its registry, type,
 * qualifier, definition, kind and options to BeanDefinition.
 */
package app.launcher;

import org.koin.core.definition.Kind;

/** A definition declared in a module with its kind given. */
public final class SingleDefinition<T> extends BeanDefinition<T> {
    public SingleDefinition(DefinitionRegistry registry, TypeKey primaryType, Object qualifier, Object definition,
            int arity, Kind kind, ScopeHandle options, Object properties, Object callbacks, int mask) {
        // The sixth argument to BeanDefinition is always null here.
        super(registry, primaryType, qualifier, definition, kind, null, options);
    }
}
