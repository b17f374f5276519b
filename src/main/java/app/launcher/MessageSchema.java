/*
 * Handles extension fields for messages held in Messages.FieldHolder objects. It hands out each
 * holder's accessor, tests whether a key is supported by its type, and looks up extension
 * descriptors in an ExtensionRegistry by containing type and field number. Its release method
 * freezes a holder's accessor.
 */
package app.launcher;

import java.util.Objects;

public final class MessageSchema extends ProtocolHandlerBase<Messages.Message> {

  /**
   * Returns the holder's accessor field directly, while unwrapValue goes through getItem instead.
   */
  @Override
  public Accessor<Messages.Message> wrapValue(Object target) {
    return ((Messages.FieldHolder) target).accessor;
  }

  @Override
  public Accessor<Messages.Message> unwrapValue(Object value) {
    return ((Messages.FieldHolder) value).getItem();
  }

  @Override
  public boolean isSupported(MessageLite key) {
    // Support is decided purely by type, and the FieldHolder casts in wrapValue, unwrapValue and
    // release throw ClassCastException for anything this returns false for.
    return key instanceof Messages.FieldHolder;
  }

  @Override
  public <UT, UB> UB mergeFrom(Reader input, Object target, ExtensionRegistry extensionRegistry, Accessor<Messages.Message> extension, UB unknownFields, FieldVisitor<UT, UB> unknownFieldSetLiteWriter) {
    Messages.MessageExtension e = (Messages.MessageExtension) target;
    Objects.requireNonNull(null);
    throw null;
  }

  @Override
  public void writeItem(MessageWriter output, Object key, ExtensionRegistry extensionRegistry, Accessor<Messages.Message> message) {
    Messages.MessageExtension field = (Messages.MessageExtension) key;
    throw null;
  }

  @Override
  public Object readItem(ExtensionRegistry extensionRegistry, MessageLite containingType, int fieldNumber) {
    // The registry key pairs the containing type with the field number, so a descriptor matches
    // only when both agree.
    return (Messages.MessageExtension<?, ?>) extensionRegistry.extensions.get(new ExtensionRegistry.Key(containingType, fieldNumber));
  }

  @Override
  public void encodeTo(Reader output, Object target, ExtensionRegistry extensionRegistry, Accessor<Messages.Message> message) {
    Messages.MessageExtension e = (Messages.MessageExtension) target;
    throw null;
  }

  /**
   * Makes the same accessor that wrapValue returns immutable.
   */
  @Override
  public void release(Object value) {
    ((Messages.FieldHolder) value).accessor.makeImmutable();
  }
}
