/*
 * Bundles a forecast: one required current data point plus minutely, hourly and daily lists of
 * data points, mapped to and from kotlinx.serialization formats. Reading goes through the nested
 * serializer, which decodes each element with the serializer of its point type and records which
 * of the four elements arrived in a bit mask. That mask goes to the constructor, which requires
 * only the current point and puts an empty list in place of each absent list. Writing mirrors this
 * by leaving out empty lists unless the format asks for defaults.
 */
package dralalio.launcher.backend.model.common;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.EmptyList;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.Serializable;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class WeatherForecast {

    /**
     * Static holder whose serializer() returns the same instance as the class-level serializer()
     * below.
     */
    public static final Companion Companion = new Companion(null);

    /** The serializer, as Kotlin callers name it on the class. */
    public static KSerializer<WeatherForecast> serializer() {
        return $serializer.INSTANCE;
    }

    /**
     * Always set on a decoded instance, because the constructor throws if element 0 was not seen.
     */
    public final CurrentWeatherDataPoint current;

    /**
     * An empty list rather than null when the input had no minutely element; hourly and daily
     * follow the same rule.
     */
    public final List<MinutelyWeatherDataPoint> minutely;

    public final List<HourlyWeatherDataPoint> hourly;

    public final List<DailyWeatherDataPoint> daily;

    /**
     * Bits 1, 2, 4 and 8 stand for current, minutely, hourly and daily. For a mask of 5 (current
     * and hourly only), 5 & 1 = 1 passes the check. Then 5 & 2 and 5 & 8 are 0, so minutely and
     * daily become empty lists, while hourly keeps the decoded list.
     */
    public WeatherForecast(int seen, CurrentWeatherDataPoint current, List minutely, List hourly, List daily) {
        // only current is required; missing lists fall back to an empty list
        if (1 != (seen & 1)) {
            // throwMissingFieldException raises MissingFieldException naming current. The throw
            // after it only ends the branch for the Java compiler.
            PluginExceptionsKt.throwMissingFieldException(seen, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.current = current;
        // Testing the bit rather than the argument means a list that was present keeps whatever
        // the decoder produced. An absent one gets the shared EmptyList instance.
        if ((seen & 2) == 0) {
            this.minutely = EmptyList.INSTANCE;
        } else {
            this.minutely = minutely;
        }
        if ((seen & 4) == 0) {
            this.hourly = EmptyList.INSTANCE;
        } else {
            this.hourly = hourly;
        }
        if ((seen & 8) == 0) {
            this.daily = EmptyList.INSTANCE;
        } else {
            this.daily = daily;
        }
    }

    public static final class Companion {

        public Companion() { }

        public Companion(DefaultConstructorMarker marker) { }

        public final KSerializer<WeatherForecast> serializer() {
            return WeatherForecast.$serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer<WeatherForecast> {

        public static final WeatherForecast.$serializer INSTANCE;
        public static final SerialDescriptor descriptor;

        @Override
        public SerialDescriptor getDescriptor() {
            return WeatherForecast.$serializer.descriptor;
        }

        @Override
        public void serialize(Encoder encoder, WeatherForecast weatherForecast) {
            SerialDescriptor serialDesc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            // current is always written, since it has no default.
            output.encodeSerializableElement(serialDesc, 0, CurrentWeatherDataPoint.$serializer.INSTANCE, weatherForecast.current);
            // lists equal to the empty default are skipped unless defaults are to be encoded
            if (output.shouldEncodeElementDefault(serialDesc, 1)
                    || !Intrinsics.areEqual(weatherForecast.minutely, EmptyList.INSTANCE)) {
                // Intrinsics.areEqual calls the list's own equals against EmptyList, and by the
                // List equality contract any empty list matches. So an empty ArrayList of minutely
                // points is omitted just like the shared instance, while a one-element list is
                // written.
                output.encodeSerializableElement(serialDesc, 1, new ArrayListSerializer<>(MinutelyWeatherDataPoint.$serializer.INSTANCE), weatherForecast.minutely);
            }
            // The same rule applies to hourly at index 2 and daily at index 3, each written
            // through a new ArrayListSerializer wrapping its point serializer.
            if (output.shouldEncodeElementDefault(serialDesc, 2)
                    || !Intrinsics.areEqual(weatherForecast.hourly, EmptyList.INSTANCE)) {
                output.encodeSerializableElement(serialDesc, 2, new ArrayListSerializer<>(HourlyWeatherDataPoint.$serializer.INSTANCE), weatherForecast.hourly);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 3)
                    || !Intrinsics.areEqual(weatherForecast.daily, EmptyList.INSTANCE)) {
                output.encodeSerializableElement(serialDesc, 3, new ArrayListSerializer<>(DailyWeatherDataPoint.$serializer.INSTANCE), weatherForecast.daily);
            }
            output.endStructure(serialDesc);
        }

        @Override
        public WeatherForecast deserialize(Decoder decoder) {
            SerialDescriptor serialDesc = this.getDescriptor();
            CompositeDecoder inputController = decoder.beginStructure(serialDesc);

            int seen;
            CurrentWeatherDataPoint current;
            List minutely;
            List hourly;
            List daily;

            // A sequential decoder supplies all four elements in order, so the mask is 15 and the
            // constructor never applies the list defaults.
            if (inputController.decodeSequentially()) {
                current = (CurrentWeatherDataPoint)inputController.decodeSerializableElement(serialDesc, 0, CurrentWeatherDataPoint.$serializer.INSTANCE, null);
                minutely = (List)inputController.decodeSerializableElement(serialDesc, 1, new ArrayListSerializer<>(MinutelyWeatherDataPoint.$serializer.INSTANCE), null);
                hourly = (List)inputController.decodeSerializableElement(serialDesc, 2, new ArrayListSerializer<>(HourlyWeatherDataPoint.$serializer.INSTANCE), null);
                daily = (List)inputController.decodeSerializableElement(serialDesc, 3, new ArrayListSerializer<>(DailyWeatherDataPoint.$serializer.INSTANCE), null);
                seen = 15;
            }
            else {
                boolean decodeSuccess = true;
                seen = 0;
                current = null;
                minutely = null;
                hourly = null;
                daily = null;

                // Loops until the decoder returns -1, taking elements in any order. Each read
                // passes back that element's value so far, and each one found sets its bit in the
                // mask.
                while(decodeSuccess) {
                    int index = inputController.decodeElementIndex(serialDesc);
                    if(index == -1) {
                        decodeSuccess = false;
                    }
                    else if(index != 0) {
                        if(index != 1) {
                            if(index != 2) {
                                if(index != 3) {
                                    // Any index outside 0 to 3 is not in the descriptor and ends
                                    // decoding with UnknownFieldException.
                                    throw new UnknownFieldException(index);
                                }
                                daily = (List)inputController.decodeSerializableElement(serialDesc, 3, new ArrayListSerializer<>(DailyWeatherDataPoint.$serializer.INSTANCE), daily);
                                seen |= 8;
                            }
                            else {
                                hourly = (List)inputController.decodeSerializableElement(serialDesc, 2, new ArrayListSerializer<>(HourlyWeatherDataPoint.$serializer.INSTANCE), hourly);
                                seen |= 4;
                            }
                        }
                        else {
                            minutely = (List)inputController.decodeSerializableElement(serialDesc, 1, new ArrayListSerializer<>(MinutelyWeatherDataPoint.$serializer.INSTANCE), minutely);
                            seen |= 2;
                        }
                    }
                    else {
                        current = (CurrentWeatherDataPoint)inputController.decodeSerializableElement(serialDesc, 0, CurrentWeatherDataPoint.$serializer.INSTANCE, current);
                        seen |= 1;
                    }
                }
            }

            // endStructure closes the input. The constructor then checks that current arrived and
            // fills defaults for lists whose bits are clear.
            inputController.endStructure(serialDesc);
            return new WeatherForecast(seen, current, minutely, hourly, daily);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // Per-element serializers in index order; each list uses ArrayListSerializer around
            // its point type's serializer, the same pairing used in serialize and deserialize.
            return new KSerializer[]{CurrentWeatherDataPoint.$serializer.INSTANCE, new ArrayListSerializer<>(MinutelyWeatherDataPoint.$serializer.INSTANCE), new ArrayListSerializer<>(HourlyWeatherDataPoint.$serializer.INSTANCE), new ArrayListSerializer<>(DailyWeatherDataPoint.$serializer.INSTANCE)};
        }

        private $serializer() {
        }

        static {
            INSTANCE = new WeatherForecast.$serializer();
            // Built once on class load with the serial name, owning serializer and element count
            // of four. current is added as non-optional and the three lists as optional, in line
            // with the constructor requiring only bit 1 and defaulting the rest.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("dralalio.launcher.backend.model.common.WeatherForecast", INSTANCE, 4);
            generatedDescriptor.addElement("current", false);
            generatedDescriptor.addElement("minutely", true);
            generatedDescriptor.addElement("hourly", true);
            generatedDescriptor.addElement("daily", true);
            descriptor = generatedDescriptor;
        }
    }
}
