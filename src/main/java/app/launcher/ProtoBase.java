/*
 * Supplies the shared machinery of generated messages. There is one integer-keyed entry point,
 * process, through which builders, default instances and memoized initialization are requested.
 * Reflection helpers freeze or copy a message's fields, and list helpers copy and fill repeated
 * fields. BaseBuilder works on a mutable instance obtained from the default instance and freezes
 * it on build, while default instances are kept per class in a concurrent map.
 */
package app.launcher;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The base of the protobuf-lite generated messages. A message answers the operations of
 * {@link MethodToInvoke} through one dispatch method, which the generated classes override under
 * one of three names (dynamicMethod, invokeMethod, dispatch), or by {@link Operation};
 * process reaches whichever it is.
 */
public abstract class ProtoBase<M extends ProtoBase<M, B>, B extends ProtoBase.BaseBuilder<M, B>>
        implements MessageLite, ValueProvider2 {
    public static final Map<Class<?>, ProtoBase<?, ?>> defaultInstances = new ConcurrentHashMap<>();

    public static <T extends ProtoBase<?, ?>> void registerDefaultInstance(Class<T> type, T defaultInstance) {
        // A second registration for the same class replaces the first.
        defaultInstances.put(type, defaultInstance);
    }

    /**
     * The three int methods call each other in a ring that ends at dispatch. A subclass overriding
     * any one of them cuts the ring there, and one overriding none ends in
     * dynamicMethod(Operation).
     */
    public Object dynamicMethod(int method, Object arg0, Object arg1) {
        return invokeMethod(method, arg0, arg1);
    }

    public Object invokeMethod(int method, Object arg0, Object arg1) {
        return dispatch(method, arg0, arg1);
    }

    public Object dispatch(int method, Object arg0, Object arg1) {
        // Maps the 1-based method number to the enum by position: 5 gives values()[4],
        // NEW_BUILDER. A number below 1 or above 7 throws ArrayIndexOutOfBoundsException.
        return dynamicMethod(Operation.values()[method - 1], arg0, arg1);
    }

    public Object dynamicMethod(Operation operation, Object arg0, Object arg1) {
        throw new UnsupportedOperationException();
    }

    /** The operations of {@link MethodToInvoke} by name, in their order. */
    public enum Operation {
        GET_MEMOIZED_IS_INITIALIZED, SET_MEMOIZED_IS_INITIALIZED, BUILD_MESSAGE_INFO, NEW_MUTABLE_INSTANCE,
        NEW_BUILDER, GET_DEFAULT_INSTANCE, GET_PARSER
    }

    public final Object process(int method, Object arg0, Object arg1) {
        return dynamicMethod(method, arg0, arg1);
    }

    @SuppressWarnings("unchecked")
    public final B createBuilder() {
        return (B) process(MethodToInvoke.NEW_BUILDER, null, null);
    }

    @Override
    public MessageLite getValue() {
        return (MessageLite) process(MethodToInvoke.GET_DEFAULT_INSTANCE, null, null);
    }

    @Override
    public boolean isValid() {
        Object initialized = process(MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED, null, null);
        // A null answer counts as not initialized; otherwise the answer must be a Byte, and only 1
        // is valid.
        return initialized != null && (Byte) initialized == 1;
    }

    /** Freezes the message's repeated fields, as a built message's are. */
    public void makeImmutable() {
        // getDeclaredFields sees only the runtime class's own fields, and the test is on the
        // declared type, so a field typed as plain List is left mutable.
        for (Field field : getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && ProtoList.class.isAssignableFrom(field.getType())) {
                ((ProtoList<?>) readField(field, this)).makeImmutable();
            }
        }
    }

    /** Copies the fields of one message into another of its type. */
    static void copyFields(ProtoBase<?, ?> from, ProtoBase<?, ?> to) {
        for (Field field : from.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                try {
                    // readField has already made this Field accessible, which lets the set on the
                    // target work for private fields. Values are copied by reference, so the
                    // target shares the source's lists.
                    field.set(to, readField(field, from));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static Object readField(Field field, Object message) {
        try {
            field.setAccessible(true);
            return field.get(message);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <E> ProtoList<E> mutableCopy(ProtoList<E> list) {
        int size = list.size();
        // An empty list gets capacity 10, otherwise the size is doubled, so size 4 gives capacity
        // 8.
        return list.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
    }

    /** Adds each value to the list; a null value is refused. */
    public static <T> void addAll(Iterable<T> values, List<? super T> list) {
        // For a Collection, every element is checked before one addAll, so a null leaves the list
        // unchanged. Other Iterables are added one by one, and elements before a null stay added.
        if (values instanceof Collection) {
            for (T value : values) {
                if (value == null) {
                    throw new NullPointerException("Element must not be null");
                }
            }
            list.addAll((Collection<T>) values);
            return;
        }
        for (T value : values) {
            if (value == null) {
                throw new NullPointerException("Element must not be null");
            }
            list.add(value);
        }
    }

    /**
     * A message's builder: it changes a copy of the message, made again when a built message
     * shares the one it holds.
     */
    public abstract static class BaseBuilder<M extends ProtoBase<M, B>, B extends BaseBuilder<M, B>> implements ValueProvider2 {
        public final M defaultInstance;
        public M instance;
        public boolean isBuilt;

        protected BaseBuilder(M defaultInstance) {
            this.defaultInstance = defaultInstance;
            // Each builder starts from its own mutable instance, made by the default instance's
            // NEW_MUTABLE_INSTANCE operation.
            this.instance = newInstance(defaultInstance);
        }

        @SuppressWarnings("unchecked")
        private static <M extends ProtoBase<M, ?>> M newInstance(M defaultInstance) {
            return (M) defaultInstance.process(MethodToInvoke.NEW_MUTABLE_INSTANCE, null, null);
        }

        /** Gives the builder its own instance after a build handed the old one out. */
        public void copyOnWrite() {
            M copy = newInstance(defaultInstance);
            // The copy shares the old instance's lists, including any that build has frozen.
            copyFields(instance, copy);
            instance = copy;
        }

        public M build() {
            // Only the first build freezes and later calls hand back the same instance.
            // copyOnWrite leaves isBuilt set, so a build after it returns the new instance without
            // calling makeImmutable on it.
            if (!isBuilt) {
                instance.makeImmutable();
                isBuilt = true;
            }
            return instance;
        }

        @Override
        public MessageLite getValue() {
            return defaultInstance;
        }

        @Override
        public boolean isValid() {
            return instance.isValid();
        }
    }

    /** A message type's parser, made from its default instance. */
    public static final class DefaultParser<M extends ProtoBase<M, ?>> extends SchemaHolder<M> {
        public final M defaultInstance;

        public DefaultParser(M defaultInstance) {
            this.defaultInstance = defaultInstance;
        }
    }
}
