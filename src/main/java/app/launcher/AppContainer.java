/*
 * Wraps one scope registry made for this container and forwards module loading, eager creation and
 * closing to it; declare adds a ready instance to the root scope as a singleton.
 */
package app.launcher;

import java.util.Collections;
import java.util.List;

import lib.ScopeRegistry;

import org.koin.core.definition.Kind;
import org.koin.core.logger.EmptyLogger;
import org.koin.core.logger.Logger;

/** The dependency container: its logger, its scopes, and module loading. */
public class AppContainer {
    /**
     * Logs nothing until a caller swaps in another logger, as the field is public and not final.
     */
    public Logger logger = new EmptyLogger();
    public final ScopeRegistry scopeRegistry = new ScopeRegistry(this);
    /**
     * scopes and eKcNanXqR42 point at the same registry object as scopeRegistry.
     */
    public final ScopeRegistry scopes = scopeRegistry;
    public final ScopeRegistry eKcNanXqR42 = scopeRegistry;

    public void loadModules(List modules) {
        scopeRegistry.loadModules(modules);
    }

    public void createEagerInstances() {
        scopeRegistry.getRootScope().instanceRegistry.createEagerInstances();
    }

    /** Registers the given instance in the root scope as the singleton of its class. */
    public void declare(Object instance) {
        LayerState root = scopeRegistry.getRootScope();
        BeanDefinition definition = new BeanDefinition<>(root.definitionSet, TypeReference.of(instance.getClass()), null,
                new DefinitionFactory(instance), Kind.Singleton, Collections.emptyList(), new ScopeHandle(false, true));
        // Removal, re-adding and the registry save all happen under the root scope's lock, so a
        // definition equal to this one is swapped out of the set before this one goes in.
        synchronized (root) {
            root.definitionSet.definitions.remove(definition);
            root.definitionSet.definitions.add(definition);
            root.instanceRegistry.saveDefinition(definition, true);
        }
    }

    public void close() {
        scopeRegistry.close();
    }
}
