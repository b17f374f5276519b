/*
 * Chooses how Gson creates an instance of a given type and returns an ObjectConstructor for it.
 * The lookup runs in a fixed order: a registered InstanceCreator for the exact type, then one for
 * the raw class, then the class's declared no-argument constructor (made accessible through the
 * shared ReflectionAccessor), then a default collection or map implementation chosen by the raw
 * type's interfaces, and finally a FallbackConstructor. The first step that yields a result wins,
 * so a registered creator takes precedence even over a usable constructor.
 */
package app.launcher;

import com.google.gson.InstanceCreator;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;

public final class ObjectConstructorFactory {
    public final ReflectionAccessor accessor;
    public final Map<Type, InstanceCreator<?>> instanceCreators;

    public ObjectConstructorFactory(Map<Type, InstanceCreator<?>> instanceCreators) {
        ReflectionAccessor object = ReflectionAccessor.INSTANCE;
        this.accessor = object;
        this.instanceCreators = instanceCreators;
    }

    public <T> ObjectConstructor<T> getConstructor(TypeInfo<T> typeToken) {
        final Type type = typeToken.type;
        final Class<? super T> rawType = typeToken.rawType;
        // The map is keyed by Type, so this lookup matches a creator registered under the full,
        // possibly generic, type.
        final InstanceCreator creator = this.instanceCreators.get(type);
        if (creator != null) {
            return new ObjectConstructor<T>() {

                @Override
                public T construct() {
                    return (T)creator.createInstance(type);
                }
            };
        }
        InstanceCreator rawCreator = this.instanceCreators.get(rawType);
        if (rawCreator != null) {
            return new ObjectConstructor<T>() {

                @Override
                public T construct() {
                    // Even when the match is made by raw class, the creator receives the full
                    // type, so it can still inspect the generic arguments.
                    return (T)rawCreator.createInstance(type);
                }
            };
        }
        NoArgsConstructor defaultConstructor = null;
        try {
            // Interfaces have no declared constructors, so they end up in the catch, as do classes
            // that lack a no-argument constructor, and continue to the default implementations.
            Constructor<? super T> constructor = rawType.getDeclaredConstructor(new Class[0]);
            if (!constructor.isAccessible()) {
                this.accessor.makeAccessible(constructor);
            }
            defaultConstructor = new NoArgsConstructor(this, constructor);
        } catch (NoSuchMethodException noSuchMethodException) {
            // No no-arg constructor; fall back to the factories below
        }
        if (defaultConstructor != null) {
            return defaultConstructor;
        }
        ObjectConstructor<T> factory = null;
        if (Collection.class.isAssignableFrom(rawType)) {
            // Subtypes are tested before their supertypes: SortedSet and EnumSet come before Set,
            // and any other Collection ends up with the list factory.
            if (SortedSet.class.isAssignableFrom(rawType)) {
                factory = new TreeSetFactory(this);
            } else if (EnumSet.class.isAssignableFrom(rawType)) {
                factory = new EnumSetFactory(this, type);
            } else if (Set.class.isAssignableFrom(rawType)) {
                factory = new LinkedHashSetFactory(this);
            } else if (Queue.class.isAssignableFrom(rawType)) {
                factory = new QueueFactory(this);
            } else {
                factory = new ListFactory(this);
            }
        } else if (Map.class.isAssignableFrom(rawType)) {
            // ConcurrentNavigableMap extends both ConcurrentMap and SortedMap, so it has to be
            // checked first to get a skip-list map.
            if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                factory = new SkipListMapFactory(this);
            } else if (ConcurrentMap.class.isAssignableFrom(rawType)) {
                factory = new ConcurrentMapFactory(this);
            } else if (SortedMap.class.isAssignableFrom(rawType)) {
                factory = new SortedMapFactory(this);
            } else {
                // Only a parameterized map with a non-String key type gets the non-String-key
                // factory. For example, Map<Integer, Foo> does, while a raw Map or Map<String,
                // Foo> falls through to the String-key factory below.
                if (type instanceof ParameterizedType) {
                    Type keyType = ((ParameterizedType)type).getActualTypeArguments()[0];
                    Objects.requireNonNull(keyType);
                    Type canonicalKeyType = $Gson$Types.canonicalize(keyType);
                    Class<?> keyTypeClass = $Gson$Types.getRawType(canonicalKeyType);
                    canonicalKeyType.hashCode();
                    if (!String.class.isAssignableFrom(keyTypeClass)) {
                        factory = new NonStringKeyMapFactory(this);
                    }
                }
                if (factory == null) {
                    factory = new StringKeyMapFactory(this);
                }
            }
        }
        if (factory != null) {
            return factory;
        }
        // Reached for types that are neither collections nor maps and have neither a registered
        // creator nor a no-argument constructor.
        return new FallbackConstructor(this, rawType, type);
    }

    @Override
    public String toString() {
        return this.instanceCreators.toString();
    }
}
