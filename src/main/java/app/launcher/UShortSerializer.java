/*
 * Serializes an unsigned-short wrapper for kotlinx.serialization as an inline value over a plain
 * short, using one shared descriptor built in the static block.
 */
package app.launcher;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.InlineClassDescriptorKt;
import kotlinx.serialization.internal.ShortSerializer;

public final class UShortSerializer implements KSerializer {
    public static final UShortSerializer instance;
    public static final SerialDescriptor descriptor;

    public UShortSerializer() {
    }

    static {
        instance = new UShortSerializer();
        // The descriptor is an inline primitive named kotlin.UShort backed by the short
        // serializer, so formats see a single short value.
        descriptor = InlineClassDescriptorKt.InlinePrimitiveDescriptor("kotlin.UShort", ShortSerializer.INSTANCE);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        // Reads the raw signed short through the inline decoder and wraps it, keeping the bit
        // pattern rather than converting its sign.
        UnsignedShort value = new UnsignedShort(decoder.decodeInline(descriptor).decodeShort());
        return value;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        short data = ((UnsignedShort) value).value;
        Encoder inlineEncoder = encoder.encodeInline(descriptor);
        // The short is written only when an inline encoder is returned; otherwise nothing is
        // encoded.
        if (inlineEncoder != null) {
            inlineEncoder.encodeShort(data);
        }
    }
}
