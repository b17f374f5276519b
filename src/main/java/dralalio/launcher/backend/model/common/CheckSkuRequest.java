/*
 * Models a request carrying a SKU string and an app version string, with value equality and
 * kotlinx.serialization support. Encoding goes through $serializer.serialize, which writes the two
 * strings as elements 0 and 1. Decoding goes through $serializer.deserialize, which records each
 * element it reads in a bit mask and passes that mask to the mask-taking constructor, where a
 * missing element raises an error. Companion.serializer and the static serializer both return the
 * single $serializer.INSTANCE.
 */
package dralalio.launcher.backend.model.common;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.launcher.Placeholder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;
import kotlin.jvm.internal.Intrinsics;
import app.launcher.Outlines;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class CheckSkuRequest {
	public static final Companion Companion = new Companion(null);

	/** The serializer, as Kotlin callers name it on the class. */
	public static KSerializer<CheckSkuRequest> serializer() {
		return $serializer.INSTANCE;
	}
	public final String sku, appVersion;

	public CheckSkuRequest(int i, String str, String str2) {
		// Bit 0 marks sku and bit 1 marks appVersion, so both are required: a mask of 1 (only sku
		// read) gives 1 & 3 = 1, not 3, and construction fails naming the missing field.
		if (3 != (i & 3)) {
			PluginExceptionsKt.throwMissingFieldException(i, 3, $serializer.INSTANCE.getDescriptor());
			// throwMissingFieldException always throws; this throw only lets the compiler see that
			// the branch ends, so the final fields need no assignment on this path.
			throw null;
		} else {
			this.sku = str;
			this.appVersion = str2;
		}
	}

	/**
	 * Takes both values as given, without null checks; equals, hashCode, toString and serialize
	 * all read these fields, and hashCode fails on a null one.
	 */
	public CheckSkuRequest(String str, String str2) {
		this.sku = str;
		this.appVersion = str2;
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof CheckSkuRequest)) {
			return false;
		}
		CheckSkuRequest checkSkuRequest = (CheckSkuRequest) obj;
		return Intrinsics.areEqual(this.sku, checkSkuRequest.sku) && Intrinsics.areEqual(this.appVersion, checkSkuRequest.appVersion);
	}

	public int hashCode() {
		// Combines the hashes as 31 * sku hash + appVersion hash; for example, sku "a" (97) and
		// appVersion "b" (98) give 97 * 31 + 98 = 3105.
		return this.appVersion.hashCode() + (this.sku.hashCode() * 31);
	}

	public String toString() {
		StringBuilder m = Outlines.newStringBuilder("CheckSkuRequest(sku=");
		m.append(this.sku);
		m.append(", appVersion=");
		m.append(this.appVersion);
		m.append(')');
		return m.toString();
	}

	public static final class Companion {
		public Companion() {
		}

		public Companion(Placeholder placeholder) {
		}

		public final KSerializer<CheckSkuRequest> serializer() {
			return $serializer.INSTANCE;
		}
	}

	public static final class $serializer implements GeneratedSerializer<CheckSkuRequest> {
		public static final $serializer INSTANCE;
		public static final SerialDescriptor descriptor;

		static {
			$serializer serializer = new $serializer();
			INSTANCE = serializer;
			// The order of addElement calls sets the indices used by deserialize and serialize:
			// sku is 0, appVersion is 1, and neither is optional.
			PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("dralalio.launcher.backend.model.common.CheckSkuRequest", serializer, 2);
			pluginGeneratedSerialDescriptor.addElement("sku", false);
			pluginGeneratedSerialDescriptor.addElement("appVersion", false);
			descriptor = pluginGeneratedSerialDescriptor;
		}

		private $serializer() {
		}

		public KSerializer<?>[] childSerializers() {
			StringSerializer stringSerializer = StringSerializer.INSTANCE;
			return new KSerializer[]{stringSerializer, stringSerializer};
		}

		public CheckSkuRequest deserialize(Decoder decoder) {
			String str;
			String str2;
			int i;
			SerialDescriptor descriptor = getDescriptor();
			CompositeDecoder beginStructure = decoder.beginStructure(descriptor);
			// A decoder that reads sequentially gets both elements straight through in order, and
			// the mask is set to 3 without a per-element check.
			if (beginStructure.decodeSequentially()) {
				str = beginStructure.decodeStringElement(descriptor, 0);
				str2 = beginStructure.decodeStringElement(descriptor, 1);
				i = 3;
			} else {
				str = null;
				String str3 = null;
				int i2 = 0;
				boolean z = true;
				// Otherwise indices arrive in any order until -1, the end of the structure. Each
				// read sets its bit, and a repeated index overwrites the earlier value.
				while (z) {
					int decodeElementIndex = beginStructure.decodeElementIndex(descriptor);
					if (decodeElementIndex == -1) {
						z = false;
					} else if (decodeElementIndex == 0) {
						str = beginStructure.decodeStringElement(descriptor, 0);
						i2 |= 1;
					} else if (decodeElementIndex != 1) {
						// Any index other than 0, 1 or -1 is rejected.
						throw new UnknownFieldException(decodeElementIndex);
					} else {
						str3 = beginStructure.decodeStringElement(descriptor, 1);
						i2 |= 2;
					}
				}
				str2 = str3;
				i = i2;
			}
			beginStructure.endStructure(descriptor);
			return new CheckSkuRequest(i, str, str2);
		}

		public SerialDescriptor getDescriptor() {
			return descriptor;
		}

		public void serialize(Encoder encoder, CheckSkuRequest checkSkuRequest) {
			SerialDescriptor descriptor = getDescriptor();
			CompositeEncoder beginStructure = encoder.beginStructure(descriptor);
			beginStructure.encodeStringElement(descriptor, 0, checkSkuRequest.sku);
			beginStructure.encodeStringElement(descriptor, 1, checkSkuRequest.appVersion);
			beginStructure.endStructure(descriptor);
		}

		public KSerializer<?>[] typeParametersSerializers() {
			return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
		}
	}
}
