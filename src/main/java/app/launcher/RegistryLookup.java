/*
 * Task that, when run, reads whatever the registry's instances map holds under one key at that
 * moment.
 */
package app.launcher;

public final class RegistryLookup implements TaskRunner.Task {

    public final Registry registry;

    public final RegistryKey key;

    public RegistryLookup(Registry registry, RegistryKey key) {
        this.registry = registry;
        this.key = key;
    }

    @Override
    public Object get() {
        return registry.instances.get(key);
    }
}
