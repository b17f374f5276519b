package app.launcher;

/**
 * Creates instances of the given class.
 */
public interface InstanceFactory {
    <T extends Instantiable> T createInstance(Class<T> instantiableClass);
}
