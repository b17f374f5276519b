/*
 * An abstract contract for handling map-typed message fields. It wraps and unwraps values as
 * Accessors, reads a field by number, writes and sizes map entries, validates values and tests
 * sub-messages for emptiness.
 */
package app.launcher;

import java.util.Map;

public abstract class FieldCodec<T extends Accessor.Element<T>> {

  public abstract Accessor<T> wrap(Object value);

  public abstract Accessor<T> unwrap(Object value);

  public abstract Object readField(ExtensionRegistry input, ProtoMessage defaultEntry, int fieldNumber);

  public abstract void writeEntry(MessageWriter output, Map.Entry<?, ?> entry);

  public abstract int entrySize(Map.Entry<?, ?> entry);

  public abstract void validate(Object object);

  public abstract boolean isEmpty(ProtoMessage subMessage);
}
