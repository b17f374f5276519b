/*
 * Creates instances by calling a class's no-argument constructor through reflection, and wraps
 * instantiation or access failures in a RuntimeException that names the class.
 */
package app.launcher;

/**
 * A naive implementation of an {@link InstanceFactory} using Java reflection.
 */
public class ReflectiveInstantiator implements InstanceFactory {
    public static ReflectiveInstantiator instance;

    @Override
    public <T extends Instantiable> T createInstance(Class<T> instantiableClass) {
        try {
            // Class.newInstance rethrows any exception the constructor throws without wrapping it.
            return instantiableClass.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("Cannot create an instance of " + instantiableClass, e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot create an instance of " + instantiableClass, e);
        }
    }
}
