/*
 * Writes a pair as a two-element structure and reads it back, whatever order the decoder delivers
 * the elements in. serialize gets the parts through getFirst and getSecond. deserialize collects
 * both parts and then calls create once with them.
 */
package app.launcher;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Base of serializers for two-part values (a pair): the parts are the descriptor's elements 0 and
 * 1, written with the first and second serializers; subclasses take the parts apart and put them
 * back together.
 */
public abstract class AbstractPairSerializer implements KSerializer<Object> {
    public final KSerializer firstSerializer;
    public final KSerializer secondSerializer;

    public AbstractPairSerializer(KSerializer firstSerializer, KSerializer secondSerializer, Placeholder marker) {
        this.firstSerializer = firstSerializer;
        this.secondSerializer = secondSerializer;
    }

    public abstract Object getFirst(Object value);

    public abstract Object getSecond(Object value);

    public abstract Object create(Object first, Object second);

    @Override
    public void serialize(Encoder encoder, Object value) {
        SerialDescriptor descriptor = getDescriptor();
        CompositeEncoder composite = encoder.beginStructure(descriptor);
        // Element 0 is always written before element 1, so a sequential decoder reads them back in
        // the same order.
        composite.encodeSerializableElement(descriptor, 0, firstSerializer, getFirst(value));
        composite.encodeSerializableElement(descriptor, 1, secondSerializer, getSecond(value));
        composite.endStructure(descriptor);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor = getDescriptor();
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        Object first;
        Object second;
        // A decoder that reports sequential decoding delivers elements in index order, so both are
        // read directly without asking for indices.
        if (composite.decodeSequentially()) {
            first = composite.decodeSerializableElement(descriptor, 0, firstSerializer, null);
            second = composite.decodeSerializableElement(descriptor, 1, secondSerializer, null);
        } else {
            // A fresh private sentinel marks a part not yet seen, so a part that rightly decodes
            // to null is not mistaken for a missing one.
            Object none = new Object();
            first = none;
            second = none;
            for (int index = composite.decodeElementIndex(descriptor); index != CompositeDecoder.DECODE_DONE;
                    index = composite.decodeElementIndex(descriptor)) {
                // A part that appears twice keeps its last value, and any index other than 0 or 1
                // stops decoding with an exception.
                if (index == 0) {
                    first = composite.decodeSerializableElement(descriptor, 0, firstSerializer, null);
                } else if (index == 1) {
                    second = composite.decodeSerializableElement(descriptor, 1, secondSerializer, null);
                } else {
                    throw new SerializationException("Invalid index: " + index);
                }
            }
            if (first == none) {
                throw new SerializationException("Element 'first' is missing");
            }
            if (second == none) {
                throw new SerializationException("Element 'second' is missing");
            }
        }
        // endStructure runs only after both parts were read, and create is never reached when
        // either part is missing.
        composite.endStructure(descriptor);
        return create(first, second);
    }
}
