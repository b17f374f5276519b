package app.launcher;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Serializes a JsonMapWrapper as a map of string keys to JSON elements, and only with JSON
 * encoders and decoders.
 */
public final class JsonObjectSerializer implements KSerializer {
    public static final JsonObjectSerializer INSTANCE = new JsonObjectSerializer();
    public static final SerialDescriptor descriptor = JsonObjectDescriptor.INSTANCE;

    public Object deserialize(Decoder decoder) {
        // The JSON-decoder check runs before any map entry is read.
        CoroutineUtils.requireJsonDecoder(decoder);
        CollectionSerializer deserializer = new MapSerializer(JsonKeySerializer.INSTANCE, JsonValueSerializer.INSTANCE);
        // Passing null as the previous value builds a fresh map instead of merging into an
        // existing one.
        Object result = deserializer.deserialize(decoder, null);
        return new JsonMapWrapper((Map) result);
    }

    public void serialize(Encoder encoder, Object value) {
        // The cast runs before the encoder check, so a value that is not a JsonMapWrapper fails
        // with ClassCastException first.
        JsonMapWrapper wrapper = (JsonMapWrapper) value;
        CoroutineUtils.requireJsonEncoder(encoder);
        MapSerializer serializer = new MapSerializer(JsonKeySerializer.INSTANCE, JsonValueSerializer.INSTANCE);
        serializer.serialize(encoder, wrapper);
    }

    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    public static final class JsonObjectDescriptor implements SerialDescriptor {
        public static final JsonObjectDescriptor INSTANCE = new JsonObjectDescriptor();
        /**
         * Reports the JsonObject serial name, while kind, elements and indices come from the
         * delegate map descriptor.
         */
        public static final String SERIAL_NAME = "kotlinx.serialization.json.JsonObject";
        public final SerialDescriptor delegate;

        public boolean AJebrKfv0D() {
            return this.delegate.AJebrKfv0D();
        }

        
        public String getSerialName() {
            return SERIAL_NAME;
        }

        public SimpleTag getKind() {
            return this.delegate.getKind();
        }

        public int getElementsCount() {
            return this.delegate.getElementsCount();
        }

        public boolean W5XfRxgZaozx6zicU5() {
            return this.delegate.W5XfRxgZaozx6zicU5();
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

        /**
         * The delegate describes HashMap<String, Element>, which must match the key and value
         * serializers used above.
         */
        public JsonObjectDescriptor() {
            TypeFactory stringType = TypeFactory.INSTANCE.typeOf(TypeReference.of(String.class));
            TypeFactory elementType = TypeFactory.INSTANCE.typeOf(TypeReference.of(Element.class));
            KClass hashMapClass = TypeReference.classOf(HashMap.class);
            SerialModuleBuilder builder = new SerialModuleBuilder(hashMapClass, (List<TypeFactory>) Arrays.asList(new TypeFactory[]{stringType, elementType}), false);
            this.delegate = CoroutineUtils.serializerOf(
                    JsonModules.DEFAULT,
                    builder
            ).getDescriptor();
        }
    }
}
