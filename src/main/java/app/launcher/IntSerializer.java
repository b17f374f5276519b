/*
 * Serializes Kotlin Int values for kotlinx.serialization by reading and writing a single int
 * through the decoder and encoder, and reports a primitive INT descriptor.
 */
package app.launcher;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class IntSerializer implements KSerializer {
    public static final IntSerializer INSTANCE;
    public static final SerialDescriptor descriptor;

    @Override
    public final Object deserialize(Decoder decoder) {
        // The int comes back boxed as an Integer, because the interface is raw.
        return decoder.decodeInt();
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // Any Number is accepted and narrowed with intValue, so a Long of 4294967301 is written as
        // 5.
        encoder.encodeInt(((Number) obj).intValue());
    }

    static {
        IntSerializer intSerializer = new IntSerializer();
        INSTANCE = intSerializer;
        // The descriptor is built after INSTANCE, in the same static block.
        descriptor = new PrimitiveSerialDescriptor("kotlin.Int", PrimitiveKind.INT.INSTANCE);
    }
}
