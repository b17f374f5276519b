/*
 * Declares element-wise reading of a structure described by a SerialDescriptor: an element-index
 * lookup, a collection size, a sequential-mode flag, one typed read per primitive kind plus
 * String, two generic reads that take a PayloadSerializer and a previous value, a closing
 * endStructure, and access to the SerializersModule.
 */
package app.launcher;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.modules.SerializersModule;

public interface Decoder2 {
  int decodeElementIndex(SerialDescriptor desc);
  int decodeCollectionSize(SerialDescriptor desc);
  boolean decodeSequentially();

  /**
   * Each typed read names its element by the descriptor plus the element's index within that
   * descriptor.
   */
  byte decodeByteElement(SerialDescriptor descriptor, int index);
  short decodeShortElement(SerialDescriptor descriptor, int index);
  int decodeIntElement(SerialDescriptor descriptor, int index);
  long decodeLongElement(SerialDescriptor descriptor, int index);
  float decodeFloatElement(SerialDescriptor descriptor, int index);
  double decodeDoubleElement(SerialDescriptor descriptor, int index);
  boolean decodeBooleanElement(SerialDescriptor descriptor, int index);
  char decodeCharElement(SerialDescriptor descriptor, int index);
  String decodeStringElement(SerialDescriptor descriptor, int index);
  <T> T decodeSerializableElement(SerialDescriptor descriptor, int index, PayloadSerializer<T> deserializer, T previousValue);
  <T> T decodeNullableSerializableElement(SerialDescriptor descriptor, int index, PayloadSerializer<T> deserializer, T previousValue);
  void endStructure(SerialDescriptor desc);

  SerializersModule serializersModule();
}
