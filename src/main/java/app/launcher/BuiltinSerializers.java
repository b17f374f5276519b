/*
 * Builds a lookup from Kotlin class objects to the kotlinx.serialization serializers for strings,
 * chars, the numeric and boolean primitives, their primitive arrays, and Unit. It runs once,
 * during static initialization. Keys come from Kotlin's reflection bridge, so a Java primitive
 * such as Integer.TYPE maps to Kotlin's own Int class. The map keeps insertion order, and other
 * code reads it through the public static field.
 */
package app.launcher;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.*;

public final class BuiltinSerializers {
    // Built-in types and the serializer used for each of them.
    public static final Map<KClass<?>, KSerializer<? extends Object>> serializers;

    static {
        // There are eighteen pairs, and each primitive's serializer sits next to the serializer
        // for its array type.
        Pair[] pairs = new Pair[]{
                new Pair<>(Reflection.getOrCreateKotlinClass(String.class), StringSerializer.INSTANCE),
                new Pair<>(Reflection.getOrCreateKotlinClass(Character.TYPE), CharSerializer.INSTANCE),
                new Pair<>(Reflection.getOrCreateKotlinClass(char[].class), CharArraySerializer.INSTANCE),
                new Pair<>(Reflection.getOrCreateKotlinClass(Double.TYPE), DoubleSerializer.INSTANCE),
                new Pair<>(Reflection.getOrCreateKotlinClass(double[].class), DoubleArraySerializer.INSTANCE),
                new Pair<>(Reflection.getOrCreateKotlinClass(Float.TYPE), FloatSerializer.INSTANCE),
                new Pair<>(Reflection.getOrCreateKotlinClass(float[].class), FloatArraySerializer.INSTANCE),
                new Pair<>(Reflection.getOrCreateKotlinClass(Long.TYPE), LongSerializer.INSTANCE),
                new Pair<>(Reflection.getOrCreateKotlinClass(long[].class), LongArraySerializer.INSTANCE),
                new Pair<>(Reflection.getOrCreateKotlinClass(Integer.TYPE), kotlinx.serialization.internal.IntSerializer.INSTANCE),
                new Pair<>(Reflection.getOrCreateKotlinClass(int[].class), IntArraySerializer.INSTANCE),
                new Pair<>(Reflection.getOrCreateKotlinClass(Short.TYPE), ShortSerializer.INSTANCE),
                new Pair<>(Reflection.getOrCreateKotlinClass(short[].class), ShortArraySerializer.INSTANCE),
                new Pair<>(Reflection.getOrCreateKotlinClass(Byte.TYPE), ByteSerializer.INSTANCE),
                new Pair<>(Reflection.getOrCreateKotlinClass(byte[].class), ByteArraySerializer.INSTANCE),
                new Pair<>(Reflection.getOrCreateKotlinClass(Boolean.TYPE), kotlinx.serialization.internal.BooleanSerializer.INSTANCE),
                new Pair<>(Reflection.getOrCreateKotlinClass(boolean[].class), BooleanArraySerializer.INSTANCE),
                new Pair<>(Reflection.getOrCreateKotlinClass(kotlin.Unit.class), kotlinx.serialization.internal.UnitSerializer.INSTANCE)
        };

        // The capacity is sized from the literal 18, which matches the pair count above, so the
        // two should be kept in step when entries are added.
        Map destination = new LinkedHashMap(CoroutineUtils.capacityFor(18));

        for (Pair pair : pairs) {
            // A duplicate key would replace the earlier serializer but keep that key's first
            // insertion position.
            destination.put(pair.first, pair.second);
        }

        // The field is assigned only after every pair is inserted, as the last step of static
        // initialization.
        serializers = destination;
    }
}
