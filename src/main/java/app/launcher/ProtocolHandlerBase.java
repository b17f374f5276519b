/*
 * Declares, without any implementation, the operations a subclass must supply over Accessor groups
 * of element type T: checking whether a message is supported, wrapping and unwrapping values,
 * reading, merging and writing items, and releasing a value.
 */
package app.launcher;

public abstract class ProtocolHandlerBase<T extends Accessor.Element<T>> {

    public abstract <UT, UB> UB mergeFrom(Reader source, Object srcKey, ExtensionRegistry scope, Accessor<T> group, UB buffer, FieldVisitor<UT, UB> collector);

    public abstract Accessor<T> wrapValue(Object value);

    public abstract Accessor<T> unwrapValue(Object value);

    public abstract boolean isSupported(MessageLite tag);

    public abstract void writeItem(MessageWriter sink, Object key, ExtensionRegistry scope, Accessor<T> group);

    public abstract Object readItem(ExtensionRegistry scope, MessageLite tag, int flags);

    public abstract void encodeTo(Reader source, Object key, ExtensionRegistry scope, Accessor<T> group);

    public abstract void release(Object value);
}
