/*
 * A generic message marker whose class loading first runs ExtensionRegistry.initialize.
 */
package app.launcher;

public class SchemaHolder<MessageType extends MessageLite> implements MessageMarker<MessageType> {
  static {
      ExtensionRegistry.initialize();
  }

}
