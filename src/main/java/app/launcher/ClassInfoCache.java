package app.launcher;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Per observer class: whether it declares lifecycle-annotated methods, and for the classes that
 * do, which method runs on which lifecycle event.
 */
public final class ClassInfoCache {
    public static final ClassInfoCache instance = new ClassInfoCache();

    /** True once a class's annotated methods are recorded, false for a class that has none. */
    public final Map<Class<?>, Boolean> hasAnnotations = new HashMap<>();

    private final Map<Class<?>, Map<Method, Lifecycle.Event>> handlers = new HashMap<>();

    /**
     * Records the annotated methods among {@code methods} with their events. A handler takes no
     * argument, the owner, or (for ON_ANY only) the owner and the event; any other shape throws.
     */
    public Map<Method, Lifecycle.Event> createInfo(Class<?> cls, Method[] methods) {
        Map<Method, Lifecycle.Event> byMethod = new HashMap<>();
        boolean found = false;
        for (Method method : methods) {
            androidx.lifecycle.OnLifecycleEvent annotation = method.getAnnotation(androidx.lifecycle.OnLifecycleEvent.class);
            if (annotation == null) {
                continue;
            }
            found = true;
            Class<?>[] params = method.getParameterTypes();
            Lifecycle.Event event = annotation.value();
            if (params.length > 0 && !LifecycleOwner.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("invalid parameter type. Must be one and instanceof LifecycleOwner");
            }
            if (params.length > 1) {
                if (!Lifecycle.Event.class.isAssignableFrom(params[1])) {
                    throw new IllegalArgumentException("invalid parameter type. second arg must be an event");
                }
                if (event != Lifecycle.Event.ON_ANY) {
                    throw new IllegalArgumentException("Second arg is supported only for ON_ANY value");
                }
            }
            if (params.length > 2) {
                throw new IllegalArgumentException("cannot have more than 2 params");
            }
            Lifecycle.Event previous = byMethod.put(method, event);
            if (previous != null && previous != event) {
                throw new IllegalArgumentException("Method " + method.getName() + " in " + cls.getName()
                        + " already declared with different @OnLifecycleEvent value: previous value " + previous
                        + ", new value " + event);
            }
        }
        handlers.put(cls, byMethod);
        hasAnnotations.put(cls, found);
        return byMethod;
    }
}
