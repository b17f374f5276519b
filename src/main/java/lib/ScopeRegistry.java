/*
 * Merges the definitions of loaded modules into one registry per qualifier and builds the root
 * scope from the root-qualifier registry. loadModules must run before createRootScope, which
 * throws when no root definitions exist. After the root scope exists, root-qualifier modules
 * loaded later are also saved into its instance registry. close empties everything, so a new start
 * needs its modules loaded again.
 */
package lib;

import app.launcher.DefinitionRegistry;
import app.launcher.AppContainer;
import app.launcher.LayerState;
import app.launcher.ServiceScope;

import java.util.HashMap;
import java.util.Map;

/** The scope definitions by qualifier, and the root scope built from the "-Root-" one. */
public final class ScopeRegistry {
    public final AppContainer koin;
    public final Map<String, DefinitionRegistry> scopeDefinitions = new HashMap<>();
    private LayerState rootScope;

    public ScopeRegistry(AppContainer koin) {
        this.koin = koin;
    }

    /** Adds each module's definitions to the scope definition of the same qualifier. */
    public void loadModules(Iterable<app.launcher.ModuleBuilder> modules) {
        for (app.launcher.ModuleBuilder module : modules) {
            DefinitionRegistry source = module.registry;
            DefinitionRegistry target = scopeDefinitions.get(source.qualifier);
            if (target == null) {
                // The first registry seen for a qualifier is stored through copy(); later modules
                // with the same qualifier are merged into that entry with saveAll.
                scopeDefinitions.put(source.qualifier, source.copy());
            } else {
                target.saveAll(source);
            }
            // Without this step, root definitions loaded after createRootScope would reach
            // scopeDefinitions but not the live root scope.
            if (rootScope != null && source.qualifier.equals(DefinitionRegistry.rootQualifier)) {
                rootScope.instanceRegistry.saveAll(source);
            }
        }
    }

    public void createRootScope() {
        // Repeated calls keep the scope built by the first one.
        if (rootScope == null) {
            DefinitionRegistry definitions = scopeDefinitions.get(DefinitionRegistry.rootQualifier);
            if (definitions == null) {
                throw new IllegalStateException("No root scope definition");
            }
            rootScope = new LayerState(koin, definitions);
        }
    }

    public LayerState getRootScope() {
        if (rootScope == null) {
            throw new IllegalStateException("No root scope");
        }
        return rootScope;
    }

    public ServiceScope rootScope() {
        return getRootScope();
    }

    public void close() {
        if (rootScope != null) {
            rootScope.instanceRegistry.close();
        }
        rootScope = null;
        scopeDefinitions.clear();
    }
}
