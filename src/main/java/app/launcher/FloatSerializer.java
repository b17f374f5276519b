/*
 * A kotlinx.serialization serializer for Float that reuses the built-in float serializer's
 * descriptor and reads and writes plain floats.
 */
package app.launcher;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class FloatSerializer implements KSerializer {
    public static final FloatSerializer INSTANCE = new FloatSerializer();
    public static final SerialDescriptor descriptor = kotlinx.serialization.internal.FloatSerializer.INSTANCE.getDescriptor();

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        return Float.valueOf(decoder.decodeFloat());
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // Accepts any Number and narrows it to float, so a Double 2.5 is written as 2.5f; a
        // non-Number value throws ClassCastException.
        encoder.encodeFloat(((Number) value).floatValue());
    }
}
