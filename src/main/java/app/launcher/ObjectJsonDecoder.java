package app.launcher;

import java.util.Set;

import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * Decodes the fields of one JSON object. The element index is kept between calls, so each field is
 * reported at most once.
 */
public class ObjectJsonDecoder extends AbstractJsonDecoder {
    public final SerialDescriptor descriptor;
    public final String discriminator;
    /**
     * Position of the next descriptor element to examine. It only ever increases.
     */
    public int index;
    public final JsonMapWrapper jsonObject;

    // Discriminator and descriptor are always left unset by this constructor.
    public ObjectJsonDecoder(JsonCodec json, JsonMapWrapper jsonObject, String discriminator, SerialDescriptor descriptor, int i) {
        this(json, jsonObject, null, null);
    }

    public ObjectJsonDecoder(JsonCodec json, JsonMapWrapper jsonObject, String discriminator, SerialDescriptor descriptor) {
        super(json, jsonObject, null);
        this.jsonObject = jsonObject;
        this.discriminator = discriminator;
        this.descriptor = descriptor;
    }

    @Override
    public Element getCurrentElement() {
        return getJsonObject();
    }

    @Override
    public StructureDecoder decoderForDescriptor(SerialDescriptor descriptor) {
        // A structure begun with this decoder's own descriptor reuses this instance, so it shares
        // the same index and object.
        return descriptor == this.descriptor ? this : super.decoderForDescriptor(descriptor);
    }

    @Override
    public int decodeCollectionSize(SerialDescriptor descriptor) {
        // Returns the index of the next element whose name is a key in the object, or -1 once all
        // elements have been passed.
        while (this.index < descriptor.elementsCount()) {
            int i = this.index;
            this.index = i + 1;
            String elementName = getElementName(descriptor, i);
            String pathToString = CollectionUtils.pathToString(this.path);
            if (getJsonObject().containsKey(elementName)) {
                if (JsonConfiguration.coerceInputValues) {
                    // The index was already advanced, so the current element is index - 1.
                    SerialDescriptor elementDescriptor = descriptor.getElementDescriptor(this.index - 1);
                    // Elements whose value cannot be coerced into the descriptor are skipped.
                    boolean skip = false;
                    // With coercion, a JSON null for a non-nullable element is skipped.
                    if (!(getElement(elementName) instanceof JsonNull) || elementDescriptor.isNullable()) {
                        if (StringUtils2.areEqual(elementDescriptor.kind(), SimpleTag.Marker.INSTANCE)) {
                            Element element = getElement(elementName);
                            String content = null;
                            if (!(element instanceof JsonPrimitive)) {
                                element = null;
                            }
                            JsonPrimitive jsonPrimitive = (JsonPrimitive) element;
                            if (jsonPrimitive != null) {
                                if (!(jsonPrimitive instanceof JsonNull)) {
                                    content = jsonPrimitive.getContent();
                                }
                                // A string that getElementIndex reports as -3 is also skipped.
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
        return -1;
    }

    @Override
    public void endStructure(SerialDescriptor descriptor) {
        // Unless unknown keys are ignored, any key outside the descriptor's element names throws.
        // The discriminator key is exempt, and polymorphic descriptors are not checked.
        if (JsonConfiguration.ignoreUnknownKeys) {
            return;
        }
        if (!(descriptor.kind() instanceof PolymorphicKind)) {
            Set<String> elementNames = SerialDescriptorsKt.elementNames(descriptor);
            for (String str : getJsonObject().keySet()) {
                // If the discriminator is null, no key is exempted.
                if (!elementNames.contains(str) && !StringUtils2.areEqual(str, this.discriminator)) {
                    throw CoroutineUtils.createJsonException(-1, "Encountered unknown key '" + str + "'.\nUse 'ignoreUnknownKeys = true' in 'Json {}' builder to ignore unknown keys.\nCurrent input: " + CoroutineUtils.truncateInput(getJsonObject().toString(), -1));
                }
            }
        }
    }

    public JsonMapWrapper getJsonObject() {
        return this.jsonObject;
    }

    @Override
    public Element getElement(String key) {
        return CollectionUtils.getValue(getJsonObject(), key);
    }
}
