/*
 * Carries a login request made of four strings and converts it to and from any
 * kotlinx.serialization format. On decoding, $serializer reads elements either in fixed order or
 * by index. It records each element it reads as a bit in an int mask and passes the values and the
 * mask to the mask constructor. That constructor rejects a mask missing any of the first three
 * bits and sets oldToken to null when its bit is clear. On encoding, the three required strings
 * are always written and oldToken is written only when it is non-null or the format encodes
 * defaults, so a null oldToken round-trips as an absent key. Element indices 0 to 3 must keep the
 * same order in childSerializers, deserialize, serialize and the static descriptor.
 */
package dralalio.launcher.backend.model.common;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.StringSerializer;
import app.launcher.Placeholder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import app.launcher.SerializeWith;
import kotlin.jvm.internal.Intrinsics;
import app.launcher.Outlines;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.NullableSerializer;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@SerializeWith
public final class LoginRequest {
    /**
     * Lets callers reach the shared $serializer.INSTANCE through the class by calling
     * serializer().
     */
    public static final Companion Companion = new Companion(null);

    public final String purchaseToken;
    public final String sku;
    public final String deviceId;
    public final String oldToken;

    public static final class Companion {
        public Companion() {}

        public Companion(Placeholder placeholder) {
            this();
        }

        public final KSerializer<LoginRequest> serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * Stores all four values as given with no checks; a null passed for any of them is kept.
     */
    public LoginRequest(String purchaseToken, String sku, String deviceId, String oldToken) {
        this.purchaseToken = purchaseToken;
        this.sku = sku;
        this.deviceId = deviceId;
        this.oldToken = oldToken;
    }

    /**
     * Called by deserialize, where seen holds bit 1 for purchaseToken, 2 for sku, 4 for deviceId
     * and 8 for oldToken.
     */
    public LoginRequest(int seen, String purchaseToken, String sku, String deviceId, String oldToken) {
        // One bit per decoded field; the first three fields are required.
        if (7 != (seen & 7)) {
            // For input with only purchaseToken and deviceId, seen is 1|4 = 5, and 5 & 7 = 5 is
            // not 7, so the library reports sku as missing.
            PluginExceptionsKt.throwMissingFieldException(seen, 7, $serializer.INSTANCE.getDescriptor());
            // throwMissingFieldException never returns; throw null only tells the Java compiler
            // that this branch ends here.
            throw null;
        }
        this.purchaseToken = purchaseToken;
        this.sku = sku;
        this.deviceId = deviceId;
        // With seen = 7 the 8 bit is clear, so oldToken becomes null whatever value was passed in.
        if ((8 & seen) == 0) {
            this.oldToken = null;
        } else {
            this.oldToken = oldToken;
        }
    }

    /**
     * Single shared serializer that Companion.serializer() returns; its only state is the static
     * descriptor.
     */
    public static final class $serializer implements GeneratedSerializer<LoginRequest> {
        public static final $serializer INSTANCE = new $serializer();

        public static final SerialDescriptor descriptor;

        private $serializer() {}

        @Override
        public KSerializer<?>[] childSerializers() {
            final StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Holds one serializer per element in descriptor order, and only oldToken's is wrapped
            // to accept null.
            return new KSerializer[] { stringSerializer, stringSerializer, stringSerializer, new NullableSerializer<>(stringSerializer) };
        }

        @Override
        public LoginRequest deserialize(Decoder decoder) {
            String purchaseToken;
            String sku;
            String deviceId;
            String oldToken;

            int i;
            final SerialDescriptor descriptor = this.getDescriptor();
            final CompositeDecoder d = decoder.beginStructure(descriptor);
            // Formats that supply elements in declaration order skip the index loop; every element
            // is then read, so the mask is 15, with all four bits set.
            if (d.decodeSequentially()) {
                purchaseToken = d.decodeStringElement(descriptor, 0);
                sku = d.decodeStringElement(descriptor, 1);
                deviceId = d.decodeStringElement(descriptor, 2);
                oldToken = (String) d.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, null);
                i = 15;
            } else {
                purchaseToken = null;
                sku = null;
                deviceId = null;
                oldToken = null;

                // Fields start as null with no bits set, so any absent key leaves its bit clear
                // for the mask constructor to check.
                i = 0;
                int reading = 1;
                while (reading != 0) {
                    int index = d.decodeElementIndex(descriptor);
                    switch (index) {
                        // -1 is CompositeDecoder.DECODE_DONE, which is returned once no elements
                        // remain.
                        case -1:
                            reading = 0;
                            break;
                        case 0:
                            // A key that appears twice is decoded again, overwrites the earlier
                            // value and sets the same bit.
                            purchaseToken = d.decodeStringElement(descriptor, 0);
                            i |= 1;
                            break;
                        case 1:
                            sku = d.decodeStringElement(descriptor, 1);
                            i |= 2;
                            break;
                        case 2:
                            deviceId = d.decodeStringElement(descriptor, 2);
                            i |= 4;
                            break;
                        case 3:
                            oldToken = (String) d.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, oldToken);
                            i |= 8;
                            break;
                        default:
                            // Any index outside 0 to 3 aborts decoding.
                            throw new UnknownFieldException(index);
                    }
                }
            }

            // Closes the structure opened by beginStructure; a missing-field error from the
            // constructor can only come after this call.
            d.endStructure(descriptor);
            return new LoginRequest(i, purchaseToken, sku, deviceId, oldToken);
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
        public void serialize(Encoder encoder, LoginRequest value) {
            final SerialDescriptor descriptor = this.getDescriptor();
            final CompositeEncoder c = encoder.beginStructure(descriptor);
            c.encodeStringElement(descriptor, 0, value.purchaseToken);
            c.encodeStringElement(descriptor, 1, value.sku);
            c.encodeStringElement(descriptor, 2, value.deviceId);
            // A null oldToken is skipped unless the format encodes defaults, which matches the
            // optional flag on element 3 and the null that the mask constructor fills in.
            if (c.shouldEncodeElementDefault(descriptor, 3) || value.oldToken != null) {
                c.encodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, value.oldToken);
            }
            c.endStructure(descriptor);
        }

        static {
            // INSTANCE is declared above this block, so it is already set when it is passed here.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("dralalio.launcher.backend.model.common.LoginRequest", INSTANCE, 4);
            serialDescriptor.addElement("purchaseToken", false);
            serialDescriptor.addElement("sku", false);
            serialDescriptor.addElement("deviceId", false);
            // Only oldToken is optional, so it is the only key that may be missing from the input.
            serialDescriptor.addElement("oldToken", true);
            descriptor = serialDescriptor;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof LoginRequest)) {
            return false;
        }

        final LoginRequest request = (LoginRequest) other;
        // areEqual compares two values and allows null on either side.
        if (!Intrinsics.areEqual(this.purchaseToken, request.purchaseToken)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.sku, request.sku)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.deviceId, request.deviceId)) {
            return false;
        }

        return Intrinsics.areEqual(this.oldToken, request.oldToken);
    }

    @Override
    public int hashCode() {
        // purchaseToken's hash is taken directly and multiplied by 31, then sku and deviceId are
        // passed through hashStep with multiplier 31, and a null oldToken adds 0.
        int local = this.purchaseToken.hashCode() * 31;
        local = Outlines.hashStep(this.sku, local, 31);
        local = Outlines.hashStep(this.deviceId, local, 31);
        String oldToken = this.oldToken;
        local += oldToken == null ? 0 : oldToken.hashCode();
        return local;
    }

    @Override
    public String toString() {
        return "LoginRequest(purchaseToken=" + this.purchaseToken + ", sku=" + this.sku
                + ", deviceId=" + this.deviceId + ", oldToken=" + this.oldToken + ')';
    }
}
