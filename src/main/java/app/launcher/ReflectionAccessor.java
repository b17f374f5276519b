/*
 * Keeps one shared instance that turns off Java access checks on a reflected field, method or
 * constructor so a non-public one can be used.
 */
package app.launcher;

import java.lang.reflect.AccessibleObject;

/**
 * Opens non-public members for reflective use.
 */
public final class ReflectionAccessor {
    public static final ReflectionAccessor INSTANCE = new ReflectionAccessor();

    public void makeAccessible(AccessibleObject member) {
        member.setAccessible(true);
    }
}
