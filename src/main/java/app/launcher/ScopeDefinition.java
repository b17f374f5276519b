/*
 * Keeps one scope's bean definitions in a HashSet, together with its qualifier and whether it is
 * the root scope. save is the only method that changes the set, and it enforces the override rule.
 */
package app.launcher;

import java.util.HashSet;

import org.koin.core.error.DefinitionOverrideException;

/** The definitions of one scope. */
public class ScopeDefinition {
    public final String qualifier;
    public final boolean isRoot;
    public final HashSet<BeanDefinition> definitions;

    public ScopeDefinition(String qualifier, boolean isRoot, HashSet<BeanDefinition> definitions) {
        this.qualifier = qualifier;
        this.isRoot = isRoot;
        this.definitions = definitions;
    }

    /** Adds the definition; one for the same type and qualifier is replaced only when overriding is allowed. */
    public void save(BeanDefinition definition, boolean forceOverride) throws DefinitionOverrideException {
        if (definitions.contains(definition)) {
            if (!definition.options.override && !forceOverride) {
                throw new DefinitionOverrideException("Definition '" + definition
                        + "' try to override existing definition. Please use override option");
            }
            // HashSet.add keeps an existing equal element, so the old one is removed first to let
            // the new definition take its place.
            definitions.remove(definition);
        }
        definitions.add(definition);
    }
}
