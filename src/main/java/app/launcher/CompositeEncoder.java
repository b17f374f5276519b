/*
 * Declares the element-level writes for one structure being encoded. Each call writes a primitive,
 * string or serializable value at an element index of the given descriptor, and endStructure
 * closes the structure.
 */
package app.launcher;

import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;

public interface CompositeEncoder {
    void endStructure(SerialDescriptor serialDescriptor);

    /**
     * Lets each implementation decide whether an element that still holds its default value is
     * written at all.
     */
    boolean shouldEncodeElementDefault(SerialDescriptor serialDescriptor, int index);

    void encodeBooleanElement(SerialDescriptor serialDescriptor, int index, boolean value);

    void encodeByteElement(SerialDescriptor serialDescriptor, int index, byte value);

    void encodeCharElement(SerialDescriptor serialDescriptor, int index, char value);

    void encodeDoubleElement(SerialDescriptor serialDescriptor, int index, double value);

    void encodeFloatElement(SerialDescriptor serialDescriptor, int index, float value);

    void encodeIntElement(SerialDescriptor serialDescriptor, int index, int value);

    void encodeLongElement(SerialDescriptor serialDescriptor, int index, long value);

    <T> void encodeNullableSerializableElement(SerialDescriptor serialDescriptor, int index, SerializationStrategy<? super T> serializationStrategy, T value);

    <T> void encodeSerializableElement(SerialDescriptor serialDescriptor, int index, SerializationStrategy<? super T> serializationStrategy, T value);

    void encodeShortElement(SerialDescriptor serialDescriptor, int index, short value);

    void encodeStringElement(SerialDescriptor serialDescriptor, int index, String value);

}
