/*
 * Holds one minute's weather point, a time in seconds plus a precipitation amount, and converts it
 * to and from any kotlinx.serialization format, where the time travels under the key dt.
 * $serializer decodes elements into an int mask and passes it to the class's only constructor.
 * That constructor requires the dt bit, fills in 0.0F for a missing precipitation and derives
 * timestampMillis from timestamp. timestampMillis is not a serial element and plays no part in
 * equals, hashCode or toString. Encoding leaves out a precipitation of exactly 0.0F unless the
 * format encodes defaults, and decoding turns that absence back into 0.0F.
 */
package dralalio.launcher.backend.model.common;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;

import app.launcher.Placeholder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import app.launcher.SerializeWith;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@SerializeWith
public final class MinutelyWeatherDataPoint {
    public static final Companion Companion = new Companion(null);

    /**
     * Time in seconds, read from and written to the dt key.
     */
    public final long timestamp;
    public final float precipitation;
    /**
     * Set only in the constructor and never serialized.
     */
    public final long timestampMillis;

    public static final class Companion {
        public Companion() {}

        public Companion(Placeholder placeholder) {
            this();
        }

        public final KSerializer<MinutelyWeatherDataPoint> serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * Bit 1 stands for dt and bit 2 for precipitation; input with only dt gives seen = 1, so
     * precipitation becomes 0.0F.
     */
    public MinutelyWeatherDataPoint(int seen, long timestamp, float precipitation) {
        // One bit per decoded field; timestamp is required.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.timestamp = timestamp;
        if ((2 & seen) == 0) {
            this.precipitation = 0.0F;
        } else {
            this.precipitation = precipitation;
        }

        // timestamp is in seconds
        this.timestampMillis = this.timestamp * 1000;
    }

    public static final class $serializer implements GeneratedSerializer<MinutelyWeatherDataPoint> {
        public static final $serializer INSTANCE = new $serializer();

        public static final SerialDescriptor descriptor;

        private $serializer() {}

        @Override
        public KSerializer<?>[] childSerializers() {
            // Element order is dt as a long, then precipitation as a float.
            return new KSerializer[] { LongSerializer.INSTANCE, FloatSerializer.INSTANCE };
        }

        @Override
        public MinutelyWeatherDataPoint deserialize(Decoder decoder) {
            long timestamp;
            float precipitation;

            int i;
            final SerialDescriptor descriptor = this.getDescriptor();
            final CompositeDecoder d = decoder.beginStructure(descriptor);
            // Sequential formats supply both elements, so the mask is 3.
            if (d.decodeSequentially()) {
                timestamp = d.decodeLongElement(descriptor, 0);
                precipitation = d.decodeFloatElement(descriptor, 1);
                i = 3;
            } else {
                // Values start at zero with no bits set; if dt is missing, bit 1 stays clear and
                // the constructor throws.
                timestamp = 0L;
                precipitation = 0.0F;

                i = 0;
                boolean reading = true;
                while (reading) {
                    int index = d.decodeElementIndex(descriptor);
                    switch (index) {
                        // -1 is CompositeDecoder.DECODE_DONE, meaning no elements remain.
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            timestamp = d.decodeLongElement(descriptor, 0);
                            i |= 1;
                            break;
                        case 1:
                            precipitation = d.decodeFloatElement(descriptor, 1);
                            i |= 2;
                            break;
                        default:
                            // Any index other than 0 or 1 fails decoding.
                            throw new UnknownFieldException(index);
                    }
                }
            }

            d.endStructure(descriptor);
            return new MinutelyWeatherDataPoint(i, timestamp, precipitation);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, MinutelyWeatherDataPoint value) {
            final SerialDescriptor descriptor = this.getDescriptor();
            final CompositeEncoder c = encoder.beginStructure(descriptor);
            c.encodeLongElement(descriptor, 0, value.timestamp);
            // Because boxed Float equality is used, -0.0F and NaN count as different from 0.0F and
            // are written; only a positive zero is left out.
            if (c.shouldEncodeElementDefault(descriptor, 1)
                    || !Intrinsics.areEqual(Float.valueOf(value.precipitation), Float.valueOf(0.0F))) {
                c.encodeFloatElement(descriptor, 1, value.precipitation);
            }

            c.endStructure(descriptor);
        }

        static {
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("dralalio.launcher.backend.model.common.MinutelyWeatherDataPoint", INSTANCE, 2);
            // The serial name dt differs from the field name timestamp, and it is required, while
            // precipitation may be absent.
            serialDescriptor.addElement("dt", false);
            serialDescriptor.addElement("precipitation", true);
            descriptor = serialDescriptor;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof MinutelyWeatherDataPoint)) {
            return false;
        }

        final MinutelyWeatherDataPoint point = (MinutelyWeatherDataPoint) other;
        if (this.timestamp != point.timestamp) {
            return false;
        }

        // Float.compare treats NaN as equal to NaN and 0.0F as unequal to -0.0F, which stays
        // consistent with floatToIntBits in hashCode.
        return Float.compare(this.precipitation, point.precipitation) == 0;
    }

    @Override
    public int hashCode() {
        // The hash is timestamp's Long hash times 31, plus the raw float bits of precipitation.
        int local = Long.hashCode(this.timestamp) * 31;
        final float precipication = this.precipitation;
        local += Float.floatToIntBits(precipication);
        return local;
    }

    @Override
    public String toString() {
        return "MinutelyWeatherDataPoint(timestamp=" + this.timestamp + ", precipitation=" + this.precipitation + ')';
    }
}
