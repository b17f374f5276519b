package app.launcher;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.serialization.KSerializer;

public final class BuiltinSerializers {
    // Built-in types and the serializer used for each of them.
    public static final Map<ClassToken<?>, KSerializer<? extends Object>> serializers;

    static {
        // Keys for scalars are the primitive classes (Character.TYPE and so on), not the boxed
        // ones, so lookups must use the same tokens.
        ValuePair[] pairs = new ValuePair[]{
                new ValuePair<>(ClassLookup.kClassOf(String.class), JsonKeySerializer.INSTANCE),
                new ValuePair<>(ClassLookup.kClassOf(Character.TYPE), CharValueSerializer.INSTANCE),
                new ValuePair<>(ClassLookup.kClassOf(char[].class), CharArrayValueSerializer.INSTANCE),
                new ValuePair<>(ClassLookup.kClassOf(Double.TYPE), DoubleValueSerializer.INSTANCE),
                new ValuePair<>(ClassLookup.kClassOf(double[].class), DoubleArrayValueSerializer.INSTANCE),
                new ValuePair<>(ClassLookup.kClassOf(Float.TYPE), FloatValueSerializer.INSTANCE),
                new ValuePair<>(ClassLookup.kClassOf(float[].class), FloatArrayValueSerializer.INSTANCE),
                new ValuePair<>(ClassLookup.kClassOf(Long.TYPE), LongValueSerializer.INSTANCE),
                new ValuePair<>(ClassLookup.kClassOf(long[].class), LongArrayValueSerializer.INSTANCE),
                new ValuePair<>(ClassLookup.kClassOf(Integer.TYPE), IntValueSerializer.INSTANCE),
                new ValuePair<>(ClassLookup.kClassOf(int[].class), IntArrayValueSerializer.INSTANCE),
                new ValuePair<>(ClassLookup.kClassOf(Short.TYPE), ShortValueSerializer.INSTANCE),
                new ValuePair<>(ClassLookup.kClassOf(short[].class), ShortArrayValueSerializer.INSTANCE),
                new ValuePair<>(ClassLookup.kClassOf(Byte.TYPE), ByteValueSerializer.INSTANCE),
                new ValuePair<>(ClassLookup.kClassOf(byte[].class), ByteArrayValueSerializer.INSTANCE),
                new ValuePair<>(ClassLookup.kClassOf(Boolean.TYPE), BooleanValueSerializer.INSTANCE),
                new ValuePair<>(ClassLookup.kClassOf(boolean[].class), BooleanArrayValueSerializer.INSTANCE),
                new ValuePair<>(ClassLookup.kClassOf(Unit.class), UnitValueSerializer.INSTANCE)
        };

        // Insertion-ordered map, so iteration follows the array order. Sized from 18, the number
        // of pairs; adding a pair without raising it only costs a resize.
        Map destination = new LinkedHashMap(CoroutineUtils.capacityFor(18));

        for (ValuePair pair : pairs) {
            // A key listed twice keeps its last serializer, since put replaces the earlier value.
            destination.put(pair.first, pair.second);
        }

        serializers = destination;
    }
}
