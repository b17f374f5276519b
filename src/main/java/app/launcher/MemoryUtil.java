/*
 * Gets the Unsafe singleton by reflection once, when the class loads, and uses it to read an
 * object field at a raw memory offset.
 */
package app.launcher;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/**
 * Reads and writes an object's field by its memory offset.
 */
public final class MemoryUtil {
    public static final Unsafe UNSAFE = loadUnsafe();

    private MemoryUtil() {
    }

    private static Unsafe loadUnsafe() {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            // A reflective failure becomes an IllegalStateException during class initialization,
            // which leaves the class unusable.
            throw new IllegalStateException(e);
        }
    }

    public static Object getObject(Object target, long offset) {
        // The offset must be one that Unsafe reports for an object field of the target's class.
        return UNSAFE.getObject(target, offset);
    }
}
