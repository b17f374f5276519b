/*
 * Holds one scope's qualifier, root flag and set of bean definitions, and adds definitions through
 * register, which rethrows an override failure from save as an IllegalStateException. copy gives
 * the new registry its own set, and saveAll merges another scope's definitions without override.
 */
package app.launcher;

import java.util.HashSet;

import org.koin.core.error.DefinitionOverrideException;

/** A scope definition: its qualifier and the definitions declared for it. */
public final class DefinitionRegistry extends DefinitionSet {
    public static final String rootQualifier = "-Root-";

    public DefinitionRegistry(String qualifier, boolean isRoot, HashSet<BeanDefinition> definitions, int mask) {
        // Mask bit 4 or a null set gives a fresh empty HashSet; with mask 0, as copy passes, the
        // given set itself is kept.
        super(qualifier, isRoot, (mask & 4) != 0 || definitions == null ? new HashSet<>() : definitions);
    }

    /** Saves the definition into the registry; a duplicate without override is an error. */
    public static void register(DefinitionRegistry registry, BeanDefinition definition, boolean forceOverride, int mask) {
        try {
            // Mask bit 2 forces override off whatever forceOverride says, e.g. mask 2 with
            // forceOverride true still saves with false.
            registry.save(definition, (mask & 2) != 0 ? false : forceOverride);
        } catch (DefinitionOverrideException e) {
            // The message and cause carry over, so callers see the same text under an unchecked
            // exception.
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public DefinitionRegistry copy() {
        // The new HashSet means definitions saved into the copy never reach this registry's set.
        return new DefinitionRegistry(qualifier, isRoot, new HashSet<>(definitions), 0);
    }

    public void saveAll(ScopeDefinition other) {
        // A failing register stops the loop, so definitions saved before it stay in this registry.
        for (BeanDefinition definition : other.definitions) {
            register(this, definition, false, 0);
        }
    }
}
