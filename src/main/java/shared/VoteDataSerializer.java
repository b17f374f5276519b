/*
 * Singleton serializer that passes everything to JsonElementSerializer: deserialize reads any JSON
 * element and wraps it in a VoteData, and serialize writes the wrapped element back unchanged.
 * That serializer works only with the Json format's encoder and decoder, so VoteData can be read
 * and written only through Json.
 */
package shared;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonElementSerializer;

/** Reads and writes a {@link VoteData} as its JSON, whatever shape the stream gives it. */
public final class VoteDataSerializer implements KSerializer<VoteData> {
    public static final VoteDataSerializer INSTANCE = new VoteDataSerializer();

    private VoteDataSerializer() {}

    @Override
    public SerialDescriptor getDescriptor() {
        return JsonElementSerializer.INSTANCE.getDescriptor();
    }

    @Override
    public VoteData deserialize(Decoder decoder) {
        return new VoteData(JsonElementSerializer.INSTANCE.deserialize(decoder));
    }

    @Override
    public void serialize(Encoder encoder, VoteData value) {
        JsonElementSerializer.INSTANCE.serialize(encoder, value.json);
    }
}
