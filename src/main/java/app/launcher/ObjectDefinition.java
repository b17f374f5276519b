/*
 * Holds one mutable field, the cached Instance, which is null until a factory writes one.
 */
package app.launcher;

/**
 * A shared definition: keeps the completed instance its factory last cached (SharedDefinitionFactory
 * writes it under this object's lock).
 */
public final class ObjectDefinition {
    public Instance cachedInstance;
}
