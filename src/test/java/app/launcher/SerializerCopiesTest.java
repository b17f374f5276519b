/*
 * Round-trips values through JsonCodec using the project's serializers: PairSerializer,
 * ObjectArraySerializer, the BuiltinSerializers map, JsonObjectSerializer and ObjectJsonDecoder.
 * Each test encodes and decodes with the same codec and compares either exact text or values, so a
 * change in field names or field order shows up as a string mismatch. The class has no runner
 * annotation and runs as a plain JUnit test.
 */
package app.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import dralalio.launcher.backend.model.common.LoginResponse;
import dralalio.launcher.backend.model.common.Post;

import java.util.Map;

import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.JsonObject;

import org.junit.Test;

/** The serializer copies write and read back the same values through the app's JSON codec. */
public class SerializerCopiesTest {
    private final JsonCodec json = new JsonCodec();

    @Test
    public void aPairKeepsItsPartsInOrderAndNeedsBoth() {
        // Raw cast to KSerializer<Object> so that the codec's generic encode and decode accept the
        // pair serializer.
        KSerializer<Object> pairs = (KSerializer) new PairSerializer<>(StringSerializer.INSTANCE, IntSerializer.INSTANCE);
        String text = json.encode(pairs, new Pair<>("a", 3));
        // Fields are written in the order first, then second.
        assertEquals("{\"first\":\"a\",\"second\":3}", text);
        // Keys given out of order still decode, so reading matches by name; leaving out second
        // throws rather than giving null.
        Pair<?, ?> back = (Pair<?, ?>) json.decode(pairs, "{\"second\":3,\"first\":\"a\"}");
        assertEquals("a", back.first);
        assertEquals(3, back.second);
        assertThrows(SerializationException.class, () -> json.decode(pairs, "{\"first\":\"a\"}"));
    }

    @Test
    public void anObjectArrayComesBackTypedAndTheBuiltinsServeScalars() {
        ObjectArraySerializer<String, String> arrays =
                new ObjectArraySerializer<>(Reflection.getOrCreateKotlinClass(String.class), StringSerializer.INSTANCE);
        String text = json.encode(arrays, new String[] {"x", "y"});
        assertEquals("[\"x\",\"y\"]", text);
        assertArrayEquals(new String[] {"x", "y"}, json.decode(arrays, text));
        // Looked up by the Kotlin class of primitive int, the map returns the library's shared
        // IntSerializer instance.
        assertSame(IntSerializer.INSTANCE, BuiltinSerializers.serializers.get(Reflection.getOrCreateKotlinClass(Integer.TYPE)));
    }

    @Test
    public void aJsonTreeDecodesAsItsTextDoesAndRefusesUnknownKeys() {
        String text = "{\"id\":7,\"title\":\"Poll\",\"type\":\"vote\",\"proOnly\":false,\"timestamp\":1700000000,"
                + "\"voteOptions\":[{\"id\":1,\"data\":{\"text\":\"Yes\",\"votes\":12}},{\"id\":2,\"data\":null}]}";
        JsonObject tree = (JsonObject) json.decode(JsonObjectSerializer.INSTANCE, text);
        // Re-encoding the tree gives back the exact input text, so key order and number forms
        // survive the tree.
        assertEquals(text, json.encode(JsonObjectSerializer.INSTANCE, tree));
        // Decoding from the parsed tree must equal decoding from the text, including the null data
        // of the second vote option.
        Post post = new ObjectJsonDecoder(json, tree, null, null).decodeSerializableValue(Post.Companion.serializer());
        assertEquals(json.decode(Post.Companion.serializer(), text), post);

        JsonObject counts = (JsonObject) json.json.parseToJsonElement("{\"a\":1,\"b\":2}");
        Map<String, Integer> map = new ObjectJsonDecoder(json, counts, null, null).decodeSerializableValue(
                BuiltinSerializersKt.MapSerializer(StringSerializer.INSTANCE, IntSerializer.INSTANCE));
        assertEquals(Map.of("a", 1, "b", 2), map);

        JsonObject extra = (JsonObject) json.json.parseToJsonElement("{\"signInToken\":\"abc\",\"other\":1}");
        // The tree decoder rejects a key the target type lacks and names that key in the message.
        assertTrue(assertThrows(SerializationException.class, () -> new ObjectJsonDecoder(json, extra, null, null)
                .decodeSerializableValue(LoginResponse.Companion.serializer())).getMessage().contains("unknown key 'other'"));
    }
}
