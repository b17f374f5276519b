/*
 * Keeps one factory per type-and-qualifier key for a scope. saveDefinition indexes a bean
 * definition under all its types, resolve looks a key up and asks its factory for a value, and
 * createEagerInstances builds the definitions marked created at start. The map is guarded by the
 * registry's lock; values are created outside it, under each factory's own lock.
 */
package app.launcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.koin.core.definition.Kind;

/** The instance factories of one scope, by type and qualifier; a singleton is created once. */
public final class InstanceRegistry {
    public final ServiceScope scope;
    private final Map<String, InstanceFactory> instances = new HashMap<>();

    public InstanceRegistry(ServiceScope scope) {
        this.scope = scope;
    }

    static String indexKey(Object type, Object qualifier) {
        // A missing qualifier leaves an empty suffix: type Foo with no qualifier gives "Foo::",
        // and with qualifier q gives "Foo::q".
        return type + "::" + (qualifier == null ? "" : qualifier);
    }

    public void register(BeanDefinition definition, boolean override) {
        saveDefinition(definition, override);
    }

    public synchronized void saveDefinition(BeanDefinition definition, boolean override) {
        // One factory serves every type of the definition, so a singleton resolved by its primary
        // type or a secondary type is the same object.
        InstanceFactory factory = new InstanceFactory(definition);
        List<Object> types = new ArrayList<>();
        types.add(definition.primaryType);
        types.addAll(definition.secondaryTypes);
        for (Object type : types) {
            String key = indexKey(type, definition.qualifier);
            // Without override, a key already taken throws; with override, the later definition
            // wins.
            if (instances.containsKey(key) && !override) {
                throw new IllegalStateException("InstanceFactory '" + key + "' already exists");
            }
            instances.put(key, factory);
        }
    }

    public void saveAll(ScopeDefinition definitions) {
        for (BeanDefinition definition : definitions.definitions) {
            saveDefinition(definition, false);
        }
    }

    public Object resolve(TypeKey type, Object qualifier, Object parameters) {
        InstanceFactory factory;
        synchronized (this) {
            factory = instances.get(indexKey(type, qualifier));
        }
        if (factory == null) {
            throw new IllegalStateException("No definition found for class:'" + type + "'"
                    + (qualifier == null ? "" : " & qualifier:'" + qualifier + "'") + ". Check your definitions!");
        }
        return factory.get(parameters);
    }

    public void createEagerInstances() {
        List<InstanceFactory> eager = new ArrayList<>();
        synchronized (this) {
            for (InstanceFactory factory : instances.values()) {
                if (factory.definition.options != null && factory.definition.options.isCreatedAtStart
                        && !eager.contains(factory)) {
                    eager.add(factory);
                }
            }
        }
        // Created after the lock is released, so a definition that resolves others through the
        // scope does not hold the registry lock meanwhile.
        for (InstanceFactory factory : eager) {
            factory.get(null);
        }
    }

    public synchronized void close() {
        // After clearing, every resolve fails with the no-definition message until definitions are
        // saved again.
        instances.clear();
    }

    final class InstanceFactory {
        final BeanDefinition definition;
        private Object value;

        InstanceFactory(BeanDefinition definition) {
            this.definition = definition;
        }

        synchronized Object get(Object parameters) {
            if (definition.kind != Kind.Singleton) {
                return definition.create(scope, parameters);
            }
            // A null result is not cached, so a singleton whose create returns null is created
            // again on the next call.
            if (value == null) {
                value = definition.create(scope, parameters);
            }
            return value;
        }
    }
}
