/*
 * Pairs a container with its definition set and builds an InstanceRegistry that saves every
 * definition during construction. get and resolve both delegate lookups to that registry.
 */
package app.launcher;

/** A scope of the dependency container: its definitions and the instances made from them. */
public class ServiceScope {
    public final AppContainer koin;
    public final DefinitionSet definitionSet;
    /** The same definitions as {@link #definitionSet}. */
    public final ScopeDefinition scopeDefinition;
    public final InstanceRegistry instanceRegistry;

    public ServiceScope(AppContainer koin, DefinitionSet definitionSet) {
        this.koin = koin;
        this.definitionSet = definitionSet;
        this.scopeDefinition = definitionSet;
        // The registry receives this scope before saveAll runs, and every field above is already
        // set by then, so the registry can read them.
        this.instanceRegistry = new InstanceRegistry(this);
        instanceRegistry.saveAll(definitionSet);
    }

    /** The instance of the given type and qualifier; an error when nothing defines it. */
    public Object get(TypeKey type, Object qualifier, Object parameters) {
        return instanceRegistry.resolve(type, qualifier, parameters);
    }

    /**
     * An alias of get: same arguments, same result.
     */
    public Object resolve(TypeKey type, Object qualifier, Object parameters) {
        return get(type, qualifier, parameters);
    }
}
