package app.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.StringSerializer;

import org.junit.Test;

/** The serializer copies write and read back the same values through the app's JSON codec. */
public class SerializerCopiesTest {
    private final JsonCodec json = new JsonCodec();

    @Test
    public void aPairKeepsItsPartsInOrderAndNeedsBoth() {
        KSerializer<Object> pairs = (KSerializer) new PairSerializer<>(StringSerializer.INSTANCE, IntSerializer.INSTANCE);
        String text = json.encode(pairs, new Pair<>("a", 3));
        assertEquals("{\"first\":\"a\",\"second\":3}", text);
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
        assertSame(IntSerializer.INSTANCE, BuiltinSerializers.serializers.get(Reflection.getOrCreateKotlinClass(Integer.TYPE)));
    }
}
