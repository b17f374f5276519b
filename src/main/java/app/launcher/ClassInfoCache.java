/*
 * One shared instance keeps a map keyed by class. createInfo is given a class and its methods,
 * checks every method that carries OnLifecycleEvent, and stores whether any did. A bad signature
 * throws IllegalArgumentException before anything is stored, so a class that fails gets no entry.
 */
package app.launcher;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Per observer class: whether it declares lifecycle-annotated methods, checked for their shape.
 */
public final class ClassInfoCache {
    public static final ClassInfoCache instance = new ClassInfoCache();

    /** True once a class's annotated methods are checked, false for a class that has none. */
    public final Map<Class<?>, Boolean> hasAnnotations = new HashMap<>();

    /**
     * Checks the annotated methods among {@code methods} and records whether there are any. A
     * handler takes no argument, the owner, or (for ON_ANY only) the owner and the event; any other
     * shape throws.
     */
    public void createInfo(Class<?> cls, Method[] methods) {
        boolean found = false;
        for (Method method : methods) {
            androidx.lifecycle.OnLifecycleEvent annotation = method.getAnnotation(androidx.lifecycle.OnLifecycleEvent.class);
            if (annotation == null) {
                continue;
            }
            found = true;
            Class<?>[] params = method.getParameterTypes();
            Lifecycle.Event event = annotation.value();
            // A first parameter must be LifecycleOwner or a subtype of it; for example, a handler
            // taking a String throws here.
            if (params.length > 0 && !LifecycleOwner.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("invalid parameter type. Must be one and instanceof LifecycleOwner");
            }
            // With two parameters, the second must accept an Event and the annotation must be
            // ON_ANY; for example, (owner, event) on ON_START throws.
            if (params.length > 1) {
                if (!Lifecycle.Event.class.isAssignableFrom(params[1])) {
                    throw new IllegalArgumentException("invalid parameter type. second arg must be an event");
                }
                if (event != Lifecycle.Event.ON_ANY) {
                    throw new IllegalArgumentException("Second arg is supported only for ON_ANY value");
                }
            }
            // This runs after the checks on the first two parameters, so a three-parameter handler
            // with a wrong first or second type fails on those messages first.
            if (params.length > 2) {
                throw new IllegalArgumentException("cannot have more than 2 params");
            }
        }
        // put replaces any earlier entry, so calling again for the same class checks it again and
        // overwrites the result.
        hasAnnotations.put(cls, found);
    }
}
