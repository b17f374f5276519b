/*
 * Holds one forecast day and the GeneratedSerializer that reads and writes it. Decoding accepts
 * "dt" and "weather" in any order and records which ones arrived in a bitmask. The three-argument
 * constructor then puts an empty list in place of a weather that never arrived, and it throws a
 * missing-field exception when dt never arrived. Encoding always writes dt, and it leaves weather
 * out when the list is empty unless the format asks for defaults. The two-argument constructor
 * derives timestampMillis once, so getDate only reads a field.
 */
package dralalio.launcher.backend.model.common;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

/**
 * One day of a forecast: its start (wire key "dt", in seconds) and its weather conditions, of
 * which the first is the day's main one. weather is optional and defaults to an empty list.
 */
@Serializable
public final class DailyWeatherDataPoint {
    public static final Companion Companion = new Companion();

    public final long timestamp;
    public final List<WeatherCondition> weather;
    /** timestamp in milliseconds. */
    public final long timestampMillis;

    public DailyWeatherDataPoint(long timestamp, List<WeatherCondition> weather) {
        this.timestamp = timestamp;
        this.weather = weather;
        // Seconds to milliseconds, for example a timestamp of 86400 gives 86400000.
        this.timestampMillis = timestamp * 1000;
    }

    /** Used by deserialize: bit 1 marks dt (required), bit 2 weather. */
    public DailyWeatherDataPoint(int seen, long timestamp, List<WeatherCondition> weather) {
        // With seen = 1 (only dt arrived) the weather becomes EmptyList. With seen = 3 the decoded
        // list is kept.
        this(timestamp, (seen & 2) == 0 ? EmptyList.INSTANCE : weather);
        // The check has to follow this(...), which Java requires to come first. The throw still
        // keeps the object from reaching the caller, for example with seen = 2, since 2 & 1 is 0.
        if ((seen & 1) != 1) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, $serializer.INSTANCE.getDescriptor());
        }
    }

    /** The start of the day in milliseconds. */
    public long getDate() {
        return timestampMillis;
    }

    public WeatherCondition getPrimaryWeather() {
        // Returns null when the list is empty, so a day sent without conditions has no primary
        // weather.
        return (WeatherCondition) CollectionsKt.firstOrNull(weather);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DailyWeatherDataPoint)) {
            return false;
        }
        DailyWeatherDataPoint point = (DailyWeatherDataPoint) other;
        // timestampMillis is left out because it always follows from timestamp.
        return timestamp == point.timestamp && Intrinsics.areEqual(weather, point.weather);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal points hash alike.
        return Long.hashCode(timestamp) * 31 + weather.hashCode();
    }

    @Override
    public String toString() {
        return "DailyWeatherDataPoint(timestamp=" + timestamp + ", weather=" + weather + ')';
    }

    public static final class Companion {
        public final KSerializer<DailyWeatherDataPoint> serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer<DailyWeatherDataPoint> {
        public static final $serializer INSTANCE = new $serializer();
        public static final SerialDescriptor descriptor;

        static {
            // The element count of 2 must match the addElement calls below. The boolean marks
            // whether an element may be absent: dt may not, weather may.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor(
                    "dralalio.launcher.backend.model.common.DailyWeatherDataPoint", INSTANCE, 2);
            serialDescriptor.addElement("dt", false);
            serialDescriptor.addElement("weather", true);
            descriptor = serialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // The order of these serializers follows the element indices: a Long for dt, then a
            // list of WeatherCondition.
            return new KSerializer[]{LongSerializer.INSTANCE, new ArrayListSerializer<>(WeatherCondition.$serializer.INSTANCE)};
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public DailyWeatherDataPoint deserialize(Decoder decoder) {
            CompositeDecoder d = decoder.beginStructure(descriptor);
            // These starting values are placeholders only. The bitmask constructor either replaces
            // them or rejects the result.
            long timestamp = 0L;
            List<WeatherCondition> weather = null;
            int seen = 0;
            while (true) {
                int index = d.decodeElementIndex(descriptor);
                if (index == CompositeDecoder.DECODE_DONE) {
                    break;
                } else if (index == 0) {
                    timestamp = d.decodeLongElement(descriptor, 0);
                    seen |= 1;
                } else if (index == 1) {
                    // The list decoded so far is passed as the previous value, so when the key
                    // occurs again the decoder receives the earlier list.
                    weather = (List<WeatherCondition>) d.decodeSerializableElement(descriptor, 1,
                            (KSerializer) new ArrayListSerializer<>(WeatherCondition.$serializer.INSTANCE), weather);
                    seen |= 2;
                } else {
                    // Any index other than 0, 1 or DECODE_DONE aborts the decoding.
                    throw new UnknownFieldException(index);
                }
            }
            d.endStructure(descriptor);
            // Hands the bitmask over, so the required and default checks all happen in one place.
            return new DailyWeatherDataPoint(seen, timestamp, weather);
        }

        @Override
        public void serialize(Encoder encoder, DailyWeatherDataPoint value) {
            CompositeEncoder c = encoder.beginStructure(descriptor);
            c.encodeLongElement(descriptor, 0, value.timestamp);
            // Leaving out an empty weather still round-trips, because deserialize substitutes an
            // empty list for a missing one.
            if (c.shouldEncodeElementDefault(descriptor, 1) || !value.weather.isEmpty()) {
                c.encodeSerializableElement(descriptor, 1,
                        new ArrayListSerializer<>(WeatherCondition.$serializer.INSTANCE), value.weather);
            }
            c.endStructure(descriptor);
        }
    }
}
