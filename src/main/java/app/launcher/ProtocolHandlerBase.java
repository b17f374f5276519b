package app.launcher;

/**
 * Base for handlers that move groups of elements between sources, sinks and scopes; each subclass
 * fixes one element type T.
 */
public abstract class ProtocolHandlerBase<T extends Group.Element<T>> {

    /**
     * Collector-driven read that fills the caller's buffer and returns it, so the buffer type UB
     * stays with the caller.
     */
    public abstract <UT, UB> UB collect(Source source, Object srcKey, Scope scope, Group<T> group, UB buffer, Collector<UT, UB> collector);

    public abstract Group<T> wrapValue(Object value);

    public abstract Group<T> unwrapValue(Object value);

    public abstract boolean isSupported(Tag tag);

    public abstract void writeItem(Sink sink, Object key, Scope scope, Group<T> group);

    public abstract Object readItem(Scope scope, Tag tag, int flags);

    public abstract void writeAll(Source source, Object key, Scope scope, Group<T> group);

    public abstract void release(Object value);
}
