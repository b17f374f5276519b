/*
 * Holds one hourly weather reading and turns it to and from serialized form, using the field names
 * "dt", "temp", "feels_like", "pop" and "weather" through the nested $serializer. Deserialization
 * collects the values and a bitmask of the fields it saw, then passes both to the mask-taking
 * constructor. That constructor rejects input missing any of the first three fields and fills
 * defaults for the last two. Both constructors derive a millisecond timestamp and set up lazy
 * holders that run temperature and feels-like through Temperatures.celsiusToFahrenheit on first
 * read. Equality, hashing and text output use only the five serialized fields.
 */
package dralalio.launcher.backend.model.common;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlin.collections.CollectionsKt;
import kotlinx.serialization.encoding.CompositeEncoder;
import app.launcher.CoroutineUtils;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlin.collections.EmptyList;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.FloatSerializer;
import kotlin.Lazy;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.GeneratedSerializer;

import kotlinx.serialization.internal.LongSerializer;
import app.launcher.Placeholder;
import app.launcher.SerializeWith;
import kotlin.jvm.internal.Intrinsics;
import app.launcher.Outlines;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

// Serializable
@SerializeWith
public final class HourlyWeatherDataPoint {
    /**
     * Multiplied by 1000 to form timestampMillis, so 1700000000 becomes 1700000000000.
     */
    public final long timestamp;
    /**
     * Raw value as decoded; getTemperature returns the converted value from temperatureLazy
     * instead.
     */
    public final float temperature;
    public final float feelsLike;
    /**
     * Set to 0.0f when the input lacks "pop".
     */
    public final float precipitationProbability;
    /**
     * Set to an empty list when the input lacks "weather"; getPrimaryWeather reads its first
     * element.
     */
    public final List<WeatherCondition> weather;
    
    public final long timestampMillis;
    /**
     * Holds celsiusToFahrenheit(temperature), computed by the supplier with index 1 when getValue
     * is first called.
     */
    public final Lazy temperatureLazy;
    /**
     * Holds celsiusToFahrenheit(feelsLike), computed by the supplier with index 0; no getter for
     * it appears in this class.
     */
    public final Lazy feelsLikeLazy;
    
    /**
     * Called by $serializer.deserialize, where bit 0 of seen1 marks timestamp, bit 1 temperature,
     * bit 2 feelsLike, bit 3 precipitationProbability and bit 4 weather. With seen1 = 0b00111 the
     * object gets precipitationProbability 0.0f and an empty weather list. With seen1 = 0b00101
     * the missing-field exception is thrown, since 0b101 is not 7.
     */
    public HourlyWeatherDataPoint(int seen1, long timestamp,
                                  float temperature,
                                  float feelsLike,
                                  float precipitationProbability,
                                  List<WeatherCondition> weather) {
        super();
        // Bits of seen1 mark which fields were present; the first three are required
        if (7 != (seen1 & 7)) { PluginExceptionsKt.throwMissingFieldException(seen1, 7, $serializer.INSTANCE.getDescriptor()); throw null; }
        this.timestamp = timestamp;
        this.temperature = temperature;
        this.feelsLike = feelsLike;
        if ((seen1 & 0b1000) == 0) {
            this.precipitationProbability = 0.0f;
        } else {
            this.precipitationProbability = precipitationProbability;
        }
        if ((seen1 & 0b10000) == 0) {
            this.weather = EmptyList.INSTANCE;
        } else {
            this.weather = weather;
        }
        // The lazy holders below capture this but read the fields only when first asked, after
        // construction has finished.
        this.timestampMillis = timestamp * 1000;
        this.temperatureLazy = CoroutineUtils.lazy(3, new HourlyWeatherDataPoint$WeatherValueSupplier(1, this));
        this.feelsLikeLazy = CoroutineUtils.lazy(3, new HourlyWeatherDataPoint$WeatherValueSupplier(0, this));
    }

    /**
     * Takes every value as given, with no mask check and no defaults; the derived fields are set
     * up the same way as in the mask-taking constructor.
     */
    public HourlyWeatherDataPoint(long timestamp, float temperature,
                                  float feelsLike,
                                  float precipitationProbability,
                                  List<WeatherCondition> weather) {
        super();
        this.timestamp = timestamp;
        this.temperature = temperature;
        this.feelsLike = feelsLike;
        this.precipitationProbability = precipitationProbability;
        this.weather = weather;
        this.timestampMillis = timestamp * 1000;
        this.temperatureLazy = CoroutineUtils.lazy(3, new HourlyWeatherDataPoint$WeatherValueSupplier(1, this));
        this.feelsLikeLazy = CoroutineUtils.lazy(3, new HourlyWeatherDataPoint$WeatherValueSupplier(0, this));
    }
    
    /**
     * Returns the converted temperature, not the raw field; the lazy value comes back boxed as a
     * Number and is unboxed here.
     */
    public final float getTemperature() { return ((Number) temperatureLazy.getValue()).floatValue(); }
    /**
     * Returns null when weather is empty.
     */
    public final WeatherCondition getPrimaryWeather() { return (WeatherCondition) CollectionsKt.firstOrNull(weather); }
    
    @Override
    public String toString() { return Outlines.newStringBuilder("HourlyWeatherDataPoint(timestamp=").append(timestamp).append(", temperature=").append(temperature).append(", feelsLike=").append(feelsLike).append(", precipitationProbability=").append(precipitationProbability).append(", weather=").append(weather).append(')').toString(); }
    /**
     * Folds the five serialized fields with multiplier 31. floatToIntBits agrees with the
     * Float.compare checks in equals, so 0.0f and -0.0f count as different in both.
     */
    @Override
    public int hashCode() { return ((((((Long.hashCode(timestamp) * 31) + Float.floatToIntBits(temperature)) * 31 + Float.floatToIntBits(feelsLike)) * 31) + Float.floatToIntBits(precipitationProbability)) * 31 + weather.hashCode()); }
    /**
     * Leaves out the lazy holders and timestampMillis, since they are derived from the fields that
     * are compared.
     */
    @Override
    public boolean equals(Object other) { return this == other || (other instanceof HourlyWeatherDataPoint && timestamp == ((HourlyWeatherDataPoint) other).timestamp && Float.compare(temperature, ((HourlyWeatherDataPoint) other).temperature) == 0 && Float.compare(feelsLike, ((HourlyWeatherDataPoint) other).feelsLike) == 0 && Float.compare(precipitationProbability, ((HourlyWeatherDataPoint) other).precipitationProbability) == 0 && Intrinsics.areEqual(weather, ((HourlyWeatherDataPoint) other).weather)); }

    public static final class $serializer implements GeneratedSerializer<HourlyWeatherDataPoint> {
        public static final $serializer INSTANCE;
        public static final SerialDescriptor descriptor;

        private $serializer() { }

        @Override
        public SerialDescriptor getDescriptor() { return descriptor; }

        static {
            INSTANCE = new $serializer();
            // Element order 0 to 4 fixes the indices used in deserialize and serialize and the bit
            // positions in seen1; the boolean marks "pop" and "weather" as optional.
            PluginGeneratedSerialDescriptor generatedDescriptorSerializerGenerated = new PluginGeneratedSerialDescriptor("dralalio.launcher.backend.model.common.HourlyWeatherDataPoint", INSTANCE, 5);
            generatedDescriptorSerializerGenerated.addElement("dt", false);
            generatedDescriptorSerializerGenerated.addElement("temp", false);
            generatedDescriptorSerializerGenerated.addElement("feels_like", false);
            generatedDescriptorSerializerGenerated.addElement("pop", true);
            generatedDescriptorSerializerGenerated.addElement("weather", true);
            descriptor = generatedDescriptorSerializerGenerated;
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // Must list serializers in the same order as the descriptor elements.
            return new KSerializer[] {
                    LongSerializer.INSTANCE,
                    FloatSerializer.INSTANCE,
                    FloatSerializer.INSTANCE,
                    FloatSerializer.INSTANCE,
                    new ArrayListSerializer<>(WeatherCondition.$serializer.INSTANCE)
            };
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() { return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY; }

        @Override
        public HourlyWeatherDataPoint deserialize(final Decoder decoder) {
            SerialDescriptor sDesc = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(sDesc);
            long p = 0;
            float p1 = 0;
            float p2 = 0;
            float p3 = 0;
            Object p4 = null;
            int s = 0;
            // In sequential mode every element arrives in order, so all five bits are set at once.
            if (composite.decodeSequentially()) {
                p = composite.decodeLongElement(sDesc, 0);
                p1 = composite.decodeFloatElement(sDesc, 1);
                p2 = composite.decodeFloatElement(sDesc, 2);
                p3 = composite.decodeFloatElement(sDesc, 3);
                p4 = composite.decodeSerializableElement(sDesc, 4, new ArrayListSerializer<>(WeatherCondition.$serializer.INSTANCE), null);
                s = 0b11111;
            } else {
                boolean cDecode = true;
                while (cDecode) {
                    // An index of -1 ends the loop. Each known index sets its own bit, a repeated
                    // scalar overwrites the earlier value, and an index outside 0 to 4 raises
                    // UnknownFieldException.
                    int cDecodeIndex = composite.decodeElementIndex(sDesc);
                    switch (cDecodeIndex) {
                        case -1 -> cDecode = false;
                        case 0 -> { p = composite.decodeLongElement(sDesc, 0); s |= 0b0001; }
                        case 1 -> { p1 = composite.decodeFloatElement(sDesc, 1); s |= 0b0010; }
                        case 2 -> { p2 = composite.decodeFloatElement(sDesc, 2); s |= 0b0100; }
                        case 3 -> { p3 = composite.decodeFloatElement(sDesc, 3); s |= 0b1000; }
                        // For a repeated weather element, the list decoded so far is passed in as
                        // the previous value.
                        case 4 -> { p4 = composite.decodeSerializableElement(sDesc, 4, new ArrayListSerializer<>(WeatherCondition.$serializer.INSTANCE), p4); s |= 0b00010000; }
                        default -> throw new UnknownFieldException(cDecodeIndex);
                    }
                }
            }
            composite.endStructure(sDesc);
            // The constructor checks s, so a missing "dt", "temp" or "feels_like" is reported
            // there rather than here.
            return new HourlyWeatherDataPoint(s, p, p1, p2, p3, (List<WeatherCondition>) p4);
        }

        @Override
        public void serialize(final Encoder encoder, final HourlyWeatherDataPoint value) {
            SerialDescriptor sDesc = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(sDesc);
            composite.encodeLongElement(sDesc, 0, value.timestamp);
            composite.encodeFloatElement(sDesc, 1, value.temperature);
            composite.encodeFloatElement(sDesc, 2, value.feelsLike);
            // Omits "pop" when it equals the 0.0f default, unless the format asks for defaults.
            // Float.equals treats -0.0f as different from 0.0f, so -0.0f is still written.
            if (composite.shouldEncodeElementDefault(sDesc, 3) || !Intrinsics.areEqual(Float.valueOf(value.precipitationProbability), Float.valueOf(0.0f)))
                composite.encodeFloatElement(sDesc, 3, value.precipitationProbability);
            // Omits "weather" when it equals the empty default; on decoding, the absent bit 4
            // restores that default.
            if (composite.shouldEncodeElementDefault(sDesc, 4) || !Intrinsics.areEqual(value.weather, EmptyList.INSTANCE))
                composite.encodeSerializableElement(sDesc, 4, new ArrayListSerializer<>(WeatherCondition.$serializer.INSTANCE), value.weather);
            composite.endStructure(sDesc);
        }
    }

    public static final class Companion {
        public Companion() { }

        /**
         * Ignores its argument and delegates to the no-argument constructor; the static
         * initializer below calls it with null.
         */
        public Companion(final Placeholder placeholders) { this(); }
        
        /**
         * Returns the shared $serializer singleton, so every caller gets the same descriptor.
         */
        public final KSerializer<HourlyWeatherDataPoint> serializer() { return $serializer.INSTANCE; }
    }
    
    public static final HourlyWeatherDataPoint.Companion Companion;

    static {
        Companion = new HourlyWeatherDataPoint.Companion(null);
    }
}
