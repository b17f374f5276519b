/*
 * Makes the empty objects that JSON is read into by calling a stored no-argument constructor
 * through reflection, and turns its checked failures into unchecked ones.
 */
package app.launcher;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Makes instances through the type's no-argument constructor.
 */
public final class NoArgsConstructor<T> implements ObjectMaker<T> {
    public final Constructor<? super T> constructor;

    /**
     * factory is accepted but not kept.
     */
    public NoArgsConstructor(ObjectConstructorFactory factory, Constructor<? super T> constructor) {
        this.constructor = constructor;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T construct() {
        try {
            return (T) constructor.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke " + constructor + " with no args", e);
        } catch (InvocationTargetException e) {
            // The cause is the exception the constructor itself threw, not its reflective wrapper.
            throw new RuntimeException("Failed to invoke " + constructor + " with no args", e.getTargetException());
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
