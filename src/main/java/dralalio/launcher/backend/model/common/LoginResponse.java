/*
 * Carries a login reply made of a sign-in token and an error text, both nullable, and converts it
 * to and from any kotlinx.serialization format. $serializer decodes elements, in order or by
 * index, into an int mask and passes it to the class's only constructor. That constructor requires
 * the signInToken bit and sets err to null when its bit is clear. So signInToken must be present
 * in the input but may be null, while err may be left out entirely. Element indices 0 and 1 must
 * stay aligned across childSerializers, deserialize, serialize and the descriptor.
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
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.NullableSerializer;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@SerializeWith
public final class LoginResponse {
    public final String signInToken;
    public final String err;

    public static final Companion Companion = new Companion(null);

    public static final class $serializer implements GeneratedSerializer<LoginResponse> {
        public static final $serializer INSTANCE = new $serializer();

        public final static SerialDescriptor descriptor;

        private $serializer() {}

        @Override
        public KSerializer<?>[] childSerializers() {
            // Both elements accept null, in index order: signInToken first, then err.
            return new KSerializer[]{new NullableSerializer<>(StringSerializer.INSTANCE), new NullableSerializer<>(StringSerializer.INSTANCE)};
        }

        @Override
        public LoginResponse deserialize(Decoder decoder) {
            String signInToken;
            String err;

            int i;
            final SerialDescriptor descriptor = this.getDescriptor();
            final CompositeDecoder d = decoder.beginStructure(descriptor);
            // Sequential formats supply both elements, so both bits are set and the mask is 3.
            if (d.decodeSequentially()) {
                signInToken = (String) d.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, null);
                err = (String) d.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, null);
                i = 3;
            } else {
                // Nulls and an empty mask stand for keys that have not been read yet.
                signInToken = null;
                err = null;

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
                            signInToken = (String) d.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, signInToken);
                            i |= 1;
                            break;
                        case 1:
                            err = (String) d.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, err);
                            i |= 2;
                            break;
                        default:
                            // Any index other than 0 or 1 fails decoding.
                            throw new UnknownFieldException(index);
                    }
                }
            }

            d.endStructure(descriptor);
            // For input {"err":"x"} the mask is 2, which the constructor rejects because bit 1 is
            // clear.
            return new LoginResponse(i, signInToken, err);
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
        public void serialize(Encoder encoder, LoginResponse value) {
            final SerialDescriptor descriptor = this.getDescriptor();
            final CompositeEncoder c = encoder.beginStructure(descriptor);
            // signInToken is written even when it is null, because element 0 is not optional and
            // decoding would fail without it.
            c.encodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, value.signInToken);
            // A null err is dropped unless the format encodes defaults; decoding then restores it
            // as null.
            if (c.shouldEncodeElementDefault(descriptor, 1) || value.err != null) {
                c.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, value.err);
            }
            c.endStructure(descriptor);
        }

        static {
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("dralalio.launcher.backend.model.common.LoginResponse", INSTANCE, 2);
            // This element is not optional even though its serializer allows null, so the key must
            // always be present.
            serialDescriptor.addElement("signInToken", false);
            serialDescriptor.addElement("err", true);
            descriptor = serialDescriptor;
        }
    }

    public static final class Companion {
        public Companion() {}

        public Companion(Placeholder placeholder) {
            this();
        }

        public final KSerializer<LoginResponse> serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * Bit 1 stands for signInToken and bit 2 for err; for input {"signInToken":null}, seen is 1,
     * so the check passes and err is set to null.
     */
    public LoginResponse(int seen, String signInToken, String err) {
        // One bit per decoded field; signInToken is required.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, $serializer.INSTANCE.getDescriptor());
            // throwMissingFieldException never returns; throw null only tells the Java compiler
            // that this branch ends here.
            throw null;
        }
        this.signInToken = signInToken;
        if ((2 & seen) == 0) {
            this.err = null;
        } else {
            this.err = err;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof LoginResponse)) {
            return false;
        }

        final LoginResponse response = (LoginResponse) other;
        // areEqual allows null on either side, which is needed because both fields may be null.
        if (!Intrinsics.areEqual(this.signInToken, response.signInToken)) {
            return false;
        }

        return Intrinsics.areEqual(this.err, response.err);
    }

    @Override
    public int hashCode() {
        final String signInToken = this.signInToken;
        // A null field hashes as 0, so an instance with both fields null hashes to 0; otherwise
        // the result is signInToken's hash times 31 plus err's hash.
        int local = (signInToken == null ? 0 : signInToken.hashCode()) * 31;
        final String err = this.err;
        local += err != null ? err.hashCode() : 0;
        return local;
    }

    @Override
    public String toString() {
        return "LoginResponse(signInToken=" + this.signInToken + ", err=" + this.err + ')';
    }
}
