/*
 * Holds one vote choice, an integer id and a VoteData payload that may be null, and lets
 * kotlinx.serialization read and write it. The nested serializer writes the two elements in order.
 * When reading, it accepts either a sequential or an index-driven decoder and records each element
 * it meets in a bit mask. The constructor then rejects any instance missing either element, and
 * the companion hands out the single serializer instance.
 */
package dralalio.launcher.backend.model.common;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.NullableSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.Serializable;
import kotlin.jvm.internal.Intrinsics;
import shared.VoteData;
import shared.VoteDataSerializer;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class VoteOption {

    /**
     * Static holder through which callers reach serializer(), in the shape Kotlin expects for a
     * serializable class's companion.
     */
    public static final Companion Companion = new Companion(null);

    public final int id;

    /**
     * May be null, since it is written and read through a nullable wrapper around
     * VoteDataSerializer. The element is still required, so its key must be present even when the
     * value is null.
     */
    public final VoteData data;

    /**
     * The only constructor; it takes the mask built by the deserializer, with bit 1 for id and bit
     * 2 for data. A mask of 1 (data never seen) gives 1 & 3 = 1, which is not 3, so construction
     * fails.
     */
    public VoteOption(int seen, int id, VoteData data) {
        // seen has one bit per decoded element; both elements are required
        if (3 != (seen & 3)) {
            // throwMissingFieldException raises MissingFieldException naming the absent elements
            // from the descriptor. The throw after it is never reached and only ends the branch
            // for the Java compiler.
            PluginExceptionsKt.throwMissingFieldException(seen, 3, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.id = id;
        this.data = data;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VoteOption)) return false;

        VoteOption voteOption = (VoteOption)other;
        if (id != voteOption.id) return false;
        // Intrinsics.areEqual treats two null payloads as equal and otherwise defers to
        // VoteData.equals.
        if (!Intrinsics.areEqual(data, voteOption.data)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(id);
        // Null data adds 0, matching equals; e.g. id 5 with null data hashes to 5 * 31 + 0 = 155.
        result = result * 31 + (data == null ? 0 : data.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "VoteOption(id=" + id + ", data=" + data + ')';
    }

    public static final class Companion {

        public Companion() { }

        public Companion(DefaultConstructorMarker marker) { }

        public final KSerializer<VoteOption> serializer() {
            return VoteOption.$serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer<VoteOption> {

        public static final VoteOption.$serializer INSTANCE;
        public static final SerialDescriptor descriptor;

        @Override
        public SerialDescriptor getDescriptor() {
            return VoteOption.$serializer.descriptor;
        }

        @Override
        public void serialize(Encoder encoder, VoteOption voteOption) {
            SerialDescriptor serialDesc = getDescriptor();
            // Elements go out in descriptor order, id at index 0 then data at index 1, and data is
            // written even when null.
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            output.encodeIntElement(serialDesc, 0, voteOption.id);
            output.encodeNullableSerializableElement(serialDesc, 1, VoteDataSerializer.INSTANCE, voteOption.data);
            output.endStructure(serialDesc);
        }

        @Override
        public VoteOption deserialize(Decoder decoder) {
            SerialDescriptor serialDesc = this.getDescriptor();
            CompositeDecoder inputController = decoder.beginStructure(serialDesc);
            int id;
            int seen;
            Object localObject;
            // A sequential decoder delivers every element in index order, so both are read
            // directly and the mask is set to 3 without checks.
            if (inputController.decodeSequentially()) {
                id = inputController.decodeIntElement(serialDesc, 0);
                localObject = inputController.decodeNullableSerializableElement(serialDesc, 1, VoteDataSerializer.INSTANCE, null);
                seen = 3;
            } else {
                boolean decodeSuccess = true;
                localObject = null;
                id = 0;
                seen = 0;
                // Otherwise the decoder names each element by index until it returns -1 for done.
                // Elements may come in any order, and each one found sets its bit.
                while (decodeSuccess) {
                    int index = inputController.decodeElementIndex(serialDesc);
                    if (index == -1) {
                        decodeSuccess = false;
                    } else if (index != 0) {
                        if (index != 1) {
                            // Any index other than 0 or 1 is an element the descriptor does not
                            // declare, and decoding stops with UnknownFieldException.
                            throw new UnknownFieldException(index);
                        }
                        // The value read so far is passed back in, so a repeated data element is
                        // decoded with the earlier value at hand.
                        localObject = inputController.decodeNullableSerializableElement(serialDesc, 1, VoteDataSerializer.INSTANCE, localObject);
                        seen |= 2;
                    } else {
                        id = inputController.decodeIntElement(serialDesc, 0);
                        seen |= 1;
                    }
                }
            }
            // endStructure must follow all element reads. The constructor then checks the mask.
            inputController.endStructure(serialDesc);
            return new VoteOption(seen, id, (VoteData)localObject);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // Per-element serializers in index order, matching those used in serialize and
            // deserialize.
            return new KSerializer[]{IntSerializer.INSTANCE, new NullableSerializer<>(VoteDataSerializer.INSTANCE)};
        }

        private $serializer() {
        }

        static {
            INSTANCE = new VoteOption.$serializer();
            // Built once on class load with the serial name, the owning serializer and an element
            // count of two. Both elements are added as non-optional, which matches the mask of 3
            // the constructor demands.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("dralalio.launcher.backend.model.common.VoteOption", INSTANCE, 2);
            generatedDescriptor.addElement("id", false);
            generatedDescriptor.addElement("data", false);
            descriptor = generatedDescriptor;
        }
    }
}
