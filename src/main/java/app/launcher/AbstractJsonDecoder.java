/*
 * Turns an already parsed JSON tree into values for kotlinx.serialization. beginStructure picks a
 * child decoder by the descriptor's kind, and each child resolves tags through its own getElement.
 * The decodeTagged methods convert the primitive they find into the requested type and throw JSON
 * exceptions on a type or range mismatch. The library's tagged decoding pushes an element's tag
 * before these methods run, so reads are relative to that tag.
 */
package app.launcher;

import java.util.List;

import kotlinx.serialization.SerializationException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.NamedValueDecoder;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonDecoder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

/**
 * Decodes a value from a JSON tree (objects, maps and arrays of {@link JsonElement}) rather than
 * from text: each element is found by its tag, the element's name under its parent, and read from
 * the primitive there.
 */
public abstract class AbstractJsonDecoder extends NamedValueDecoder implements JsonDecoder {
    public final JsonCodec json;
    public final JsonElement value;
    public final String polyDiscriminator;
    /** The tags from the root to the element being read, as the decoder keeps them. */
    public final List<String> path;

    public AbstractJsonDecoder(JsonCodec json, JsonElement value, String polyDiscriminator) {
        this.json = json;
        this.value = value;
        this.polyDiscriminator = polyDiscriminator;
        this.path = getTagStack$kotlinx_serialization_core();
    }

    public JsonElement getValue() {
        return value;
    }

    /** The element under the given tag of this structure. */
    public abstract JsonElement getElement(String tag);

    public JsonElement currentElement(String tag) {
        return getElement(tag);
    }

    public JsonElement getCurrentElement() {
        return value;
    }

    /** The element being read: the one under the current tag, or this structure itself. */
    public JsonElement currentObject() {
        // With no tag pushed yet, as when a structure decoder has just been created, the
        // structure's own value is the one being read.
        String tag = getCurrentTagOrNull();
        return tag == null ? getCurrentElement() : currentElement(tag);
    }

    /**
     * Returns the tag built from elementName for that index, the same tag the tagged reads
     * receive.
     */
    public String getElementName(SerialDescriptor descriptor, int index) {
        return getTag(descriptor, index);
    }

    @Override
    public Json getJson() {
        // Exposes the kotlinx Json instance kept inside the JsonCodec field.
        return json.json;
    }

    @Override
    public JsonElement decodeJsonElement() {
        return currentObject();
    }

    @Override
    public CompositeDecoder beginStructure(SerialDescriptor descriptor) {
        return decoderForDescriptor(descriptor);
    }

    /** A decoder for the structure under the current tag, by the descriptor's kind. */
    public CompositeDecoder decoderForDescriptor(SerialDescriptor descriptor) {
        // Read before the kind is examined, so a list, a map and an object all start from the
        // element under the current tag.
        JsonElement current = currentObject();
        SerialKind kind = descriptor.getKind();
        // Lists need a JsonArray, and every other kind must be a JsonObject; maps go to
        // MapJsonDecoder and all remaining kinds go to ObjectJsonDecoder.
        if (kind == StructureKind.LIST.INSTANCE) {
            return new ListDecoder(json, expect(current, JsonArray.class, descriptor));
        }
        JsonObject object = expect(current, JsonObject.class, descriptor);
        return kind == StructureKind.MAP.INSTANCE ? new MapJsonDecoder(json, object) : new ObjectJsonDecoder(json, object, null, null);
    }

    private static <T> T expect(JsonElement element, Class<T> type, SerialDescriptor descriptor) {
        // A null element fails isInstance, so a missing element is reported as "nothing" rather
        // than causing a NullPointerException; for example, an object where a list is expected
        // reads "Expected JsonArray as the serialized body of <serial name>, but had JsonObject".
        if (!type.isInstance(element)) {
            throw CoroutineUtils.createJsonException(-1, "Expected " + type.getSimpleName() + " as the serialized body of "
                    + descriptor.getSerialName() + ", but had " + (element == null ? "nothing" : element.getClass().getSimpleName()));
        }
        return type.cast(element);
    }

    private JsonPrimitive primitive(String tag) {
        JsonElement element = currentElement(tag);
        // Arrays, objects and a missing element are refused here. JsonNull passes because it is a
        // JsonPrimitive, so readers that cannot take null must check for it themselves.
        if (!(element instanceof JsonPrimitive)) {
            throw CoroutineUtils.createJsonException(-1, "Expected JsonPrimitive at " + tag + ", found " + element);
        }
        return (JsonPrimitive) element;
    }

    @Override
    protected boolean decodeTaggedNotNullMark(String tag) {
        // Compared by identity with the JsonNull singleton: any other result, including null,
        // counts as present, and the value is then decoded.
        return currentElement(tag) != JsonNull.INSTANCE;
    }

    @Override
    protected Void decodeTaggedNull(String tag) {
        // Reached only after decodeTaggedNotNullMark reported JsonNull, so there is nothing to
        // read and the nullable value is simply null.
        return null;
    }

    @Override
    protected boolean decodeTaggedBoolean(String tag) {
        // getBooleanOrNull gives null for content that is not a boolean, such as "yes", and that
        // null becomes a parse error naming the input.
        Boolean value = JsonElementKt.getBooleanOrNull(primitive(tag));
        if (value == null) {
            throw CoroutineUtils.createJsonException(-1, "Failed to parse type 'boolean' for input '" + primitive(tag) + "'");
        }
        return value;
    }

    @Override
    protected byte decodeTaggedByte(String tag) {
        int value = decodeTaggedInt(tag);
        // The int is narrowed and compared back: 127 survives, while 200 casts to -56, differs and
        // is refused instead of wrapping silently.
        if (value != (byte) value) {
            throw CoroutineUtils.createJsonException(-1, "Failed to parse type 'byte' for input '" + value + "'");
        }
        return (byte) value;
    }

    @Override
    protected short decodeTaggedShort(String tag) {
        int value = decodeTaggedInt(tag);
        // The same check for short: 40000 casts to -25536 and is refused.
        if (value != (short) value) {
            throw CoroutineUtils.createJsonException(-1, "Failed to parse type 'short' for input '" + value + "'");
        }
        return (short) value;
    }

    @Override
    protected int decodeTaggedInt(String tag) {
        // getInt, getLong, getFloat and getDouble parse the primitive's content and throw on text
        // that is not a number of that type.
        return JsonElementKt.getInt(primitive(tag));
    }

    @Override
    protected long decodeTaggedLong(String tag) {
        return JsonElementKt.getLong(primitive(tag));
    }

    @Override
    protected float decodeTaggedFloat(String tag) {
        return JsonElementKt.getFloat(primitive(tag));
    }

    @Override
    protected double decodeTaggedDouble(String tag) {
        return JsonElementKt.getDouble(primitive(tag));
    }

    @Override
    protected char decodeTaggedChar(String tag) {
        String content = primitive(tag).getContent();
        // Exactly one UTF-16 unit is accepted: "a" gives 'a', while "" or "ab" throws.
        if (content.length() != 1) {
            throw CoroutineUtils.createJsonException(-1, "Failed to parse type 'char' for input '" + content + "'");
        }
        return content.charAt(0);
    }

    @Override
    protected String decodeTaggedString(String tag) {
        JsonPrimitive primitive = primitive(tag);
        // Needed because primitive() lets JsonNull through; without this check a null literal
        // would decode as the text null.
        if (primitive instanceof JsonNull) {
            throw CoroutineUtils.createJsonException(-1, "Unexpected 'null' literal when a string was expected at " + tag);
        }
        return primitive.getContent();
    }

    @Override
    protected int decodeTaggedEnum(String tag, SerialDescriptor enumDescriptor) {
        String name = decodeTaggedString(tag);
        // Enum constants are matched by serial name; an unknown name throws SerializationException
        // rather than a JSON exception.
        int index = enumDescriptor.getElementIndex(name);
        if (index == CompositeDecoder.UNKNOWN_NAME) {
            throw new SerializationException(enumDescriptor.getSerialName() + " does not contain element with name '" + name + "'");
        }
        return index;
    }

    /** The elements of a JSON array, tagged by their index. */
    static final class ListDecoder extends AbstractJsonDecoder {
        private final JsonArray array;
        /**
         * Index of the last element handed out; -1 means none has been handed out yet.
         */
        private int position = -1;

        ListDecoder(JsonCodec json, JsonArray array) {
            super(json, array, null);
            this.array = array;
        }

        @Override
        protected String elementName(SerialDescriptor descriptor, int index) {
            // An element's tag is just its index, so element 2 gets "2", which getElement parses
            // back.
            return String.valueOf(index);
        }

        @Override
        public JsonElement getElement(String tag) {
            // Integer.parseInt undoes elementName, and a tag past the end makes JsonArray.get
            // throw an index exception.
            return array.get(Integer.parseInt(tag));
        }

        @Override
        public int decodeElementIndex(SerialDescriptor descriptor) {
            // Hands out 0 to size-1 in order and then DECODE_DONE. For 3 elements it returns 0, 1
            // and 2, then stops once position is 2. An empty array is done at once, since -1 >=
            // -1.
            if (position >= array.size() - 1) {
                return CompositeDecoder.DECODE_DONE;
            }
            return ++position;
        }
    }
}
