/*
 * Passes a scope's qualifier, root flag and definition set straight to ScopeDefinition, adding no
 * state or behavior of its own.
 */
package app.launcher;

import java.util.HashSet;

/** The definitions of one scope (see {@link ScopeDefinition}). */
public class DefinitionSet extends ScopeDefinition {
    public DefinitionSet(String qualifier, boolean isRoot, HashSet<BeanDefinition> definitions) {
        super(qualifier, isRoot, definitions);
    }
}
