/*
 * Subclasses implement resolve to produce an instance; checkInstantiable lets them refuse
 * impossible classes first, with a message naming the class.
 */
package app.launcher;

import java.lang.reflect.Modifier;

/**
 * Makes an instance of a class without running its constructors.
 */
public abstract class InstanceAllocator {
    public abstract <T> T resolve(Class<T> cls) throws Exception;

    /** Refuses interfaces and abstract classes, which have no instances to make. */
    public static void checkInstantiable(Class<?> cls) {
        // Interfaces are tested first because an interface's modifiers also include abstract, so
        // an interface gets the interface message.
        int modifiers = cls.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            throw new UnsupportedOperationException("Interface can't be instantiated! Interface name: " + cls.getName());
        }
        if (Modifier.isAbstract(modifiers)) {
            throw new UnsupportedOperationException("Abstract class can't be instantiated! Class name: " + cls.getName());
        }
    }
}
