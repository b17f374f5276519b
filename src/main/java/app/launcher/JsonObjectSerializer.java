/*
 * Serializes kotlinx JsonObject values by delegating to a map serializer of String keys to
 * JsonElement values, after a JSON decoder or encoder requirement call on the CoroutineUtils
 * helper. Decoding builds a map through merge and wraps it in a JsonObject; encoding hands the
 * JsonObject, itself such a map, to the same kind of serializer. The descriptor reports the
 * JsonObject serial name while forwarding every other query to the descriptor of a HashMap<String,
 * JsonElement> serializer looked up from an empty serializers module.
 */
package app.launcher;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KTypeProjection;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.AbstractCollectionSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.modules.SerializersModuleBuildersKt;

public final class JsonObjectSerializer implements KSerializer {
    public static final JsonObjectSerializer INSTANCE = new JsonObjectSerializer();
    /**
     * Static and shared, so every use of INSTANCE reports the same descriptor.
     */
    public static final SerialDescriptor descriptor = JsonObjectDescriptor.INSTANCE;

    public Object deserialize(Decoder decoder) {
        CoroutineUtils.requireJsonDecoder(decoder);
        AbstractCollectionSerializer deserializer = new LinkedHashMapSerializer(StringSerializer.INSTANCE, JsonElementSerializer.INSTANCE);
        // A null previous value makes merge start a fresh map and fill it entirely from the
        // decoder's input.
        Object result = deserializer.merge(decoder, null);
        return new JsonObject((Map) result);
    }

    public void serialize(Encoder encoder, Object value) {
        JsonObject wrapper = (JsonObject) value;
        CoroutineUtils.requireJsonEncoder(encoder);
        LinkedHashMapSerializer serializer = new LinkedHashMapSerializer(StringSerializer.INSTANCE, JsonElementSerializer.INSTANCE);
        // JsonObject implements Map<String, JsonElement>, so it goes to the map serializer
        // directly with no copying step here.
        serializer.serialize(encoder, wrapper);
    }

    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Looks like a map descriptor in every respect except its serial name, letting formats treat
     * JsonObject as a distinct type with map structure.
     */
    public static final class JsonObjectDescriptor implements SerialDescriptor {
        public static final JsonObjectDescriptor INSTANCE = new JsonObjectDescriptor();
        public static final String SERIAL_NAME = "kotlinx.serialization.json.JsonObject";
        /**
         * Supplies kind, element count, names, annotations and element descriptors for every query
         * except the serial name.
         */
        public final SerialDescriptor delegate;

        public List<Annotation> getAnnotations() {
            return this.delegate.getAnnotations();
        }

        public List<Annotation> getElementAnnotations(int index) {
            return this.delegate.getElementAnnotations(index);
        }

        public boolean isElementOptional(int index) {
            return this.delegate.isElementOptional(index);
        }

        public boolean isNullable() {
            return this.delegate.isNullable();
        }

        
        /**
         * The only member not forwarded to the delegate; a map name here would make JsonObject
         * indistinguishable from a plain map.
         */
        public String getSerialName() {
            return SERIAL_NAME;
        }

        public SerialKind getKind() {
            return this.delegate.getKind();
        }

        public int getElementsCount() {
            return this.delegate.getElementsCount();
        }

        public boolean isInline() {
            return this.delegate.isInline();
        }

        public int getElementIndex(String name) {
            return this.delegate.getElementIndex(name);
        }

        public SerialDescriptor getElementDescriptor(int index) {
            return this.delegate.getElementDescriptor(index);
        }

        public String getElementName(int index) {
            return this.delegate.getElementName(index);
        }

        public JsonObjectDescriptor() {
            // Invariant projections describe the key and value types exactly, as String and
            // JsonElement.
            KTypeProjection stringType = KTypeProjection.Companion.invariant(Reflection.typeOf(String.class));
            KTypeProjection elementType = KTypeProjection.Companion.invariant(Reflection.typeOf(JsonElement.class));
            KClass hashMapClass = Reflection.getOrCreateKotlinClass(HashMap.class);
            // The false flag marks the built HashMap<String, JsonElement> type as non-nullable, so
            // the looked-up serializer is not a nullable wrapper.
            kotlin.jvm.internal.TypeReference builder = new kotlin.jvm.internal.TypeReference(hashMapClass, (List<KTypeProjection>) Arrays.asList(new KTypeProjection[]{stringType, elementType}), false);
            // With an empty module the lookup resolves only built-in serializers, and only the
            // resulting serializer's descriptor is kept.
            this.delegate = SerializersKt.serializer(
                    SerializersModuleBuildersKt.EmptySerializersModule(),
                    builder
            ).getDescriptor();
        }
    }
}
