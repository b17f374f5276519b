/*
 * An ObjectMaker that allocates rawType through Gson's UnsafeAllocator, so fields keep their JVM
 * defaults (null, 0, false) and no field initializer runs.
 */
package app.launcher;

import com.google.gson.internal.UnsafeAllocator;

import java.lang.reflect.Type;

/**
 * For a type with no creator and no no-argument constructor: allocates the instance without
 * running any constructor.
 */
public final class FallbackConstructor<T> implements ObjectMaker<T> {
    public final Class<? super T> rawType;
    public final Type type;

    public FallbackConstructor(ObjectConstructorFactory factory, Class<? super T> rawType, Type type) {
        this.rawType = rawType;
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T construct() {
        try {
            // The unchecked cast holds because the allocator creates an instance of rawType, which
            // is T or a supertype of T.
            return (T) UnsafeAllocator.INSTANCE.newInstance(rawType);
        } catch (Exception e) {
            // Any failure is rethrown as a RuntimeException that names the full generic type and
            // keeps the cause.
            throw new RuntimeException("Unable to create an instance of " + type
                    + ". Registering an InstanceCreator with Gson for this type may fix this problem.", e);
        }
    }
}
