/*
 * Decodes one JSON object into the structure a SerialDescriptor describes. decodeElementIndex
 * walks the descriptor's elements in order with the index cursor. It returns the position of each
 * element whose name is a key in the object, and -1 once all are passed. With coerceInputValues
 * on, it skips values that don't fit the element. endStructure then rejects keys the descriptor
 * does not name, other than the discriminator, unless ignoreUnknownKeys is set or the kind is
 * polymorphic.
 */
package app.launcher;

import java.util.Set;

import kotlinx.serialization.descriptors.PolymorphicKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

public class ObjectJsonDecoder extends AbstractJsonDecoder {
    public final SerialDescriptor descriptor;
    public final String discriminator;
    /**
     * Cursor into the descriptor's elements, starting at 0; it always points one past the element
     * last examined, so decodeElementIndex reports index - 1.
     */
    public int index;
    public final JsonObject jsonObject;

    // Discriminator and descriptor are always left unset by this constructor.
    public ObjectJsonDecoder(JsonCodec json, JsonObject jsonObject, String discriminator, SerialDescriptor descriptor, int i) {
        // The trailing int argument is ignored.
        this(json, jsonObject, null, null);
    }

    public ObjectJsonDecoder(JsonCodec json, JsonObject jsonObject, String discriminator, SerialDescriptor descriptor) {
        super(json, jsonObject, null);
        this.jsonObject = jsonObject;
        this.discriminator = discriminator;
        this.descriptor = descriptor;
    }

    @Override
    public JsonElement getCurrentElement() {
        return getJsonObject();
    }

    @Override
    public CompositeDecoder decoderForDescriptor(SerialDescriptor descriptor) {
        // A structure opened with this decoder's own descriptor keeps this instance and its cursor
        // rather than getting a new decoder.
        return descriptor == this.descriptor ? this : super.decoderForDescriptor(descriptor);
    }

    @Override
    public int decodeElementIndex(SerialDescriptor descriptor) {
        while (this.index < descriptor.getElementsCount()) {
            int i = this.index;
            // The cursor advances before any check, so a missing or skipped element is never
            // examined again on the next call.
            this.index = i + 1;
            String elementName = getElementName(descriptor, i);
            String pathToString = CollectionUtils.pathToString(this.path);
            if (getJsonObject().containsKey(elementName)) {
                if (this.json.json.getConfiguration().getCoerceInputValues()) {
                    SerialDescriptor elementDescriptor = descriptor.getElementDescriptor(this.index - 1);
                    // Elements whose value cannot be coerced into the descriptor are skipped.
                    boolean skip = false;
                    // Example: a JsonNull value for a non-nullable element goes to the else branch
                    // and is skipped.
                    if (!(getElement(elementName) instanceof JsonNull) || elementDescriptor.isNullable()) {
                        if (StringUtils2.areEqual(elementDescriptor.getKind(), SerialKind.ENUM.INSTANCE)) {
                            JsonElement element = getElement(elementName);
                            String content = null;
                            if (!(element instanceof JsonPrimitive)) {
                                element = null;
                            }
                            JsonPrimitive jsonPrimitive = (JsonPrimitive) element;
                            if (jsonPrimitive != null) {
                                // JsonNull is itself a JsonPrimitive, so a null value leaves
                                // content null and is never skipped by the enum check.
                                if (!(jsonPrimitive instanceof JsonNull)) {
                                    content = jsonPrimitive.getContent();
                                }
                                // -3 is the unknown-name result; for an enum with entries A and B,
                                // the content "C" yields -3, so the element is skipped instead of
                                // being returned.
                                if (content != null && elementDescriptor.getElementIndex(content) == -3) {
                                    skip = true;
                                }
                            }
                        }
                    } else {
                        skip = true;
                    }
                    if (skip) {
                        continue;
                    }
                }
                return this.index - 1;
            }
        }
        // -1 tells the caller that no elements remain.
        return -1;
    }

    @Override
    public void endStructure(SerialDescriptor descriptor) {
        if (this.json.json.getConfiguration().getIgnoreUnknownKeys()) {
            return;
        }
        // Polymorphic structures are exempt from the unknown-key check.
        if (!(descriptor.getKind() instanceof PolymorphicKind)) {
            Set<String> elementNames = SerialDescriptorsKt.elementNames(descriptor);
            for (String str : getJsonObject().keySet()) {
                // Example: for elements {id, name} and discriminator "type", the key "type"
                // passes, while "extra" throws.
                if (!elementNames.contains(str) && !StringUtils2.areEqual(str, this.discriminator)) {
                    throw CoroutineUtils.createJsonException(-1, "Encountered unknown key '" + str + "'.\nUse 'ignoreUnknownKeys = true' in 'Json {}' builder to ignore unknown keys.\nCurrent input: " + CoroutineUtils.truncateInput(getJsonObject().toString(), -1));
                }
            }
        }
    }

    public JsonObject getJsonObject() {
        return this.jsonObject;
    }

    @Override
    public JsonElement getElement(String key) {
        return CollectionUtils.getValue(getJsonObject(), key);
    }
}
