/*
 * Declares a single create call that returns an Instance.
 */
package app.launcher;

/**
 * Creates an instance on request (SharedDefinitionFactory).
 */
public interface ObjectFactory {
    Instance create(Object unused);
}
