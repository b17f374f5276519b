/*
 * Holds two required strings, sku and purchaseToken, as an immutable value with value equality. It
 * maps the value to and from a two-element serial form through the nested $serializer singleton.
 * Callers can build it directly with the two-argument constructor, while decoding goes through the
 * mask-taking constructor, which refuses input that is missing either element. Encoding always
 * writes both strings in index order, since neither element is optional.
 */
package dralalio.launcher.backend.model.common;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
import app.launcher.Outlines;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class PurchaseInfoRequest {
    /**
     * Its serializer() returns the same INSTANCE as the static serializer() below, so both routes
     * give one shared object.
     */
    public static final Companion Companion = new Companion(null);

    /** The serializer, as Kotlin callers name it on the class. */
    public static KSerializer<PurchaseInfoRequest> serializer() {
        return $serializer.INSTANCE;
    }
    public final String sku;
    public final String purchaseToken;

    // Used by the serializer; both properties are required.
    public PurchaseInfoRequest(int seenFields, String sku, String purchaseToken) {
        // Mask 3 covers bit 0 for sku and bit 1 for purchaseToken. For example, seenFields 1 means
        // only sku arrived, so 1 & 3 is 1 rather than 3, and decoding fails with the descriptor
        // attached instead of building an object.
        if (3 != (seenFields & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 3, $serializer.INSTANCE.getDescriptor());
            // Ends the constructor even if the helper returned, so no object with unset fields is
            // created.
            throw null;
        }
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }

    /**
     * Takes both values as given, without the presence check that the decoding constructor
     * performs.
     */
    public PurchaseInfoRequest(String sku, String purchaseToken) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PurchaseInfoRequest)) {
            return false;
        }
        PurchaseInfoRequest request = (PurchaseInfoRequest) o;
        if (!Intrinsics.areEqual(sku, request.sku)) {
            return false;
        }
        if (!Intrinsics.areEqual(purchaseToken, request.purchaseToken)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two string hashes as the sku hash times 31 plus the purchaseToken hash; for
        // example, hashes 1 and 2 give 33.
        int result = sku.hashCode() * 31;
        return purchaseToken.hashCode() + result;
    }

    @Override
    public String toString() {
        return Outlines.newStringBuilder("PurchaseInfoRequest(sku=").append(sku)
                .append(", purchaseToken=").append(purchaseToken).append(')').toString();
    }

    /**
     * One stateless instance, created in the static block together with the descriptor it returns.
     */
    public static final class $serializer implements GeneratedSerializer<PurchaseInfoRequest> {
        public static final PurchaseInfoRequest.$serializer INSTANCE;
        public static final SerialDescriptor descriptor;

        private $serializer() {
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Elements 0 and 1 both use the plain string serializer with no nullable wrapper,
            // since neither element is optional.
            return new KSerializer[] {stringSerializer, stringSerializer};
        }

        @Override
        public PurchaseInfoRequest deserialize(Decoder decoder) {
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeDecoder input = decoder.beginStructure(descriptor);
            String sku;
            String purchaseToken;
            int seenFields;
            // With sequential decoding both elements arrive in index order, so the mask is set to
            // 3 directly.
            if (input.decodeSequentially()) {
                sku = input.decodeStringElement(descriptor, 0);
                purchaseToken = input.decodeStringElement(descriptor, 1);
                seenFields = 3;
            } else {
                // These null start values reach the constructor only when an element never
                // arrived, and the mask check then rejects them.
                sku = null;
                purchaseToken = null;
                seenFields = 0;
                boolean decoding = true;

                while (decoding) {
                    // Each decoded index sets its bit; -1 ends the loop, and any index other than
                    // 0 or 1 throws UnknownFieldException.
                    int index = input.decodeElementIndex(descriptor);
                    switch (index) {
                        case -1:
                            decoding = false;
                            break;
                        case 0:
                            sku = input.decodeStringElement(descriptor, 0);
                            seenFields |= 1;
                            break;
                        case 1:
                            purchaseToken = input.decodeStringElement(descriptor, 1);
                            seenFields |= 2;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }

            input.endStructure(descriptor);
            // The presence check happens here, after endStructure, inside the mask-taking
            // constructor.
            return new PurchaseInfoRequest(seenFields, sku, purchaseToken);
        }

        static {
            INSTANCE = new $serializer();
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("dralalio.launcher.backend.model.common.PurchaseInfoRequest", INSTANCE, 2);
            // Both elements are registered as not optional, in the index order that serialize and
            // deserialize use.
            serialDescriptor.addElement("sku", false);
            serialDescriptor.addElement("purchaseToken", false);
            descriptor = serialDescriptor;
        }

        @Override
        public void serialize(Encoder encoder, PurchaseInfoRequest value) {
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // Both values are written unconditionally, as there are no defaults to skip.
            output.encodeStringElement(descriptor, 0, value.sku);
            output.encodeStringElement(descriptor, 1, value.purchaseToken);
            output.endStructure(descriptor);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Only the marker type selects this overload; the static Companion field passes null.
         */
        public Companion(DefaultConstructorMarker marker) {
        }

        public final KSerializer<PurchaseInfoRequest> serializer() {
            return PurchaseInfoRequest.$serializer.INSTANCE;
        }
    }
}
