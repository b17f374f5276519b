/*
 * Holds one current-weather reading: a timestamp in seconds, a temperature, a felt temperature and
 * a list of conditions, read from the serial names dt, temp, feels_like and weather.
 * $serializer.deserialize collects elements into a bit mask and passes it to the only constructor.
 * That constructor requires the first three, defaults weather to an empty list, derives
 * timestampMillis and wraps the two temperatures in lazy values. serialize writes the same
 * elements back and leaves out weather when it is empty, unless the encoder asks for defaults.
 */
package dralalio.launcher.backend.model.common;

import kotlinx.serialization.internal.ArrayListSerializer;
import app.launcher.CertificateSupplier;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import app.launcher.CoroutineUtils;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlinx.serialization.internal.FloatSerializer;
import kotlin.Lazy;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.launcher.LambdaBase;

import kotlinx.serialization.internal.LongSerializer;
import app.launcher.Placeholder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlin.jvm.internal.Intrinsics;
import app.launcher.Outlines;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class CurrentWeatherDataPoint {
	public static final Companion Companion = new Companion(null);

	public final float feelsLike;
	public final long timestamp;
	public final long timestampMillis;
	/**
	 * Each lazy returns the matching float field boxed as a Float; both are built in the
	 * constructor after the float fields are set.
	 */
	public final Lazy temperatureLazy, feelsLikeLazy;

	public final float temperature;
	public final List<WeatherCondition> weather;

	public CurrentWeatherDataPoint(int i, long timestamp, float temperature, float feelsLike, List<WeatherCondition> list) {
		// Bits 0 to 2 (dt, temp, feels_like) must all be set: a mask of 11 (binary 1011,
		// feels_like missing) gives 11 & 7 = 3, not 7, and construction fails.
		if (7 != (i & 7)) {
			PluginExceptionsKt.throwMissingFieldException(i, 7, $serializer.INSTANCE.getDescriptor());
			throw null;
		} else {
			this.timestamp = timestamp;
			this.temperature = temperature;
			this.feelsLike = feelsLike;
			// Bit 3 marks weather. When it was not read, the list argument (null from deserialize)
			// is ignored and an empty list is stored instead.
			if ((i & 8) == 0) {
				this.weather = EmptyList.INSTANCE;
			} else {
				this.weather = list;
			}
			// Converts seconds to milliseconds, so 5 becomes 5000; the long multiply wraps without
			// error for timestamps above Long.MAX_VALUE / 1000.
			this.timestampMillis = timestamp * 1000;
			final class TemperatureValue extends LambdaBase implements CertificateSupplier {
				public TemperatureValue() {
					super(0);
				}

				public Object invoke() {
					return Boxing.boxFloat(CurrentWeatherDataPoint.this.temperature);
				}
			}
			this.temperatureLazy = CoroutineUtils.lazy(3, new TemperatureValue());
			final class FeelsLikeValue extends LambdaBase implements CertificateSupplier {
				public FeelsLikeValue() {
					super(0);
				}

				public Object invoke() {
					return Boxing.boxFloat(CurrentWeatherDataPoint.this.feelsLike);
				}
			}
			this.feelsLikeLazy = CoroutineUtils.lazy(3, new FeelsLikeValue());
		}
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof CurrentWeatherDataPoint)) {
			return false;
		}
		CurrentWeatherDataPoint currentWeatherDataPoint = (CurrentWeatherDataPoint) obj;
		// Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
		// matches the floatToIntBits values used by hashCode.
		return this.timestamp == currentWeatherDataPoint.timestamp && Float.compare(this.temperature, currentWeatherDataPoint.temperature) == 0 && Float.compare(this.feelsLike, currentWeatherDataPoint.feelsLike) == 0 && Intrinsics.areEqual(this.weather, currentWeatherDataPoint.weather);
	}

	public int hashCode() {
		int hash = Long.hashCode(this.timestamp);
		// Folds the fields in declaration order with multiplier 31: ((timestamp hash * 31 +
		// temperature bits) * 31 + feelsLike bits) * 31 + weather hash.
		return this.weather.hashCode() + ((Float.floatToIntBits(this.feelsLike) + ((Float.floatToIntBits(this.temperature) + (hash * 31)) * 31)) * 31);
	}

	public String toString() {
		StringBuilder m = Outlines.newStringBuilder("CurrentWeatherDataPoint(timestamp=");
		m.append(this.timestamp);
		m.append(", temperature=");
		m.append(this.temperature);
		m.append(", feelsLike=");
		m.append(this.feelsLike);
		m.append(", weather=");
		m.append(this.weather);
		m.append(')');
		return m.toString();
	}

	public static final class Companion {
		public Companion() {
		}

		public Companion(Placeholder placeholder) {
		}

		public final KSerializer<CurrentWeatherDataPoint> serializer() {
			return $serializer.INSTANCE;
		}
	}

	public static final class $serializer implements GeneratedSerializer<CurrentWeatherDataPoint> {
		public static final $serializer INSTANCE;
		public static final SerialDescriptor descriptor;

		static {
			$serializer serializer = new $serializer();
			INSTANCE = serializer;
			PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("dralalio.launcher.backend.model.common.CurrentWeatherDataPoint", serializer, 4);
			pluginGeneratedSerialDescriptor.addElement("dt", false);
			pluginGeneratedSerialDescriptor.addElement("temp", false);
			pluginGeneratedSerialDescriptor.addElement("feels_like", false);
			// weather is the only optional element (true), matching the bit-3 default in the
			// constructor; the other three are required.
			pluginGeneratedSerialDescriptor.addElement("weather", true);
			descriptor = pluginGeneratedSerialDescriptor;
		}

		private $serializer() {
		}

		public KSerializer<?>[] childSerializers() {
			return new KSerializer[]{LongSerializer.INSTANCE, FloatSerializer.INSTANCE, FloatSerializer.INSTANCE, new ArrayListSerializer(WeatherCondition.$serializer.INSTANCE)};
		}

		public CurrentWeatherDataPoint deserialize(Decoder decoder) {
			int i;
			float f;
			List list;
			float f2;
			long j;
			SerialDescriptor descriptor = getDescriptor();
			CompositeDecoder beginStructure = decoder.beginStructure(descriptor);
			// Sequential decoding reads all four elements in order and sets the mask to 15, so
			// weather counts as present even when it holds an empty list.
			if (beginStructure.decodeSequentially()) {
				long decodeLongElement = beginStructure.decodeLongElement(descriptor, 0);
				float decodeFloatElement = beginStructure.decodeFloatElement(descriptor, 1);
				float decodeFloatElement2 = beginStructure.decodeFloatElement(descriptor, 2);
				f2 = decodeFloatElement2;
				list = (List) beginStructure.decodeSerializableElement(descriptor, 3, new ArrayListSerializer(WeatherCondition.$serializer.INSTANCE), null);
				i = 15;
				f = decodeFloatElement;
				j = decodeLongElement;
			} else {
				f2 = 0.0f;
				long j2 = 0;
				int i2 = 0;
				float f3 = 0.0f;
				boolean z = true;
				List list2 = null;
				// Keyed decoding loops until -1. Each index decodes its element and sets bit
				// 2^index, so elements absent from the input leave their bit clear for the
				// constructor to check.
				while (z) {
					int decodeElementIndex = beginStructure.decodeElementIndex(descriptor);
					if (decodeElementIndex == -1) {
						z = false;
					} else if (decodeElementIndex == 0) {
						j2 = beginStructure.decodeLongElement(descriptor, 0);
						i2 |= 1;
					} else if (decodeElementIndex == 1) {
						f3 = beginStructure.decodeFloatElement(descriptor, 1);
						i2 |= 2;
					} else if (decodeElementIndex == 2) {
						f2 = beginStructure.decodeFloatElement(descriptor, 2);
						i2 |= 4;
					} else if (decodeElementIndex != 3) {
						throw new UnknownFieldException(decodeElementIndex);
					} else {
						// Passes the list decoded earlier, if any, as the previous value when
						// weather appears again.
						list2 = (List) beginStructure.decodeSerializableElement(descriptor, 3, new ArrayListSerializer(WeatherCondition.$serializer.INSTANCE), list2);
						i2 |= 8;
					}
				}
				i = i2;
				f = f3;
				j = j2;
				list = list2;
			}
			beginStructure.endStructure(descriptor);
			return new CurrentWeatherDataPoint(i, j, f, f2, list);
		}

		public SerialDescriptor getDescriptor() {
			return descriptor;
		}

		public void serialize(Encoder encoder, CurrentWeatherDataPoint currentWeatherDataPoint) {
			SerialDescriptor descriptor = getDescriptor();
			CompositeEncoder beginStructure = encoder.beginStructure(descriptor);
			beginStructure.encodeLongElement(descriptor, 0, currentWeatherDataPoint.timestamp);
			beginStructure.encodeFloatElement(descriptor, 1, currentWeatherDataPoint.temperature);
			beginStructure.encodeFloatElement(descriptor, 2, currentWeatherDataPoint.feelsLike);
			// Weather is written only when the encoder is set to encode defaults or the list is
			// non-empty; a skipped empty list comes back as the empty default on decode.
			if (beginStructure.shouldEncodeElementDefault(descriptor, 3) || !Intrinsics.areEqual(currentWeatherDataPoint.weather, EmptyList.INSTANCE)) {
				beginStructure.encodeSerializableElement(descriptor, 3, new ArrayListSerializer(WeatherCondition.$serializer.INSTANCE), currentWeatherDataPoint.weather);
			}
			beginStructure.endStructure(descriptor);
		}

		public KSerializer<?>[] typeParametersSerializers() {
			return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
		}
	}
}
