/*
 * Object factory that returns a completed instance built from its definition parameters. When
 * singleton is set it also stores such an instance as the shared definition's cached instance,
 * holding that definition's lock.
 */
package app.launcher;

public final class SharedDefinitionFactory implements ObjectFactory {
  public final ObjectDefinition scope;
  public final boolean singleton;
  public final DefinitionParams definition;

  public SharedDefinitionFactory(ObjectDefinition beanDefinition, boolean singleton, DefinitionParams definitionParams) {
    this.scope = beanDefinition;
    this.singleton = singleton;
    this.definition = definitionParams;
  }

  @Override
  public Instance create(Object unused) {
    ObjectDefinition scope = this.scope;
    boolean singleton = this.singleton;
    DefinitionParams definition = this.definition;
    // Optionally cache the completed instance on the shared definition before returning it.
    if (singleton) {
      synchronized (scope) {
        scope.cachedInstance = Instances.completed(definition);
      }
    }
    // The cached value and this returned one come from two separate Instances.completed calls.
    return Instances.completed(definition);
  }
}
