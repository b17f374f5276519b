/*
 * Decodes a JSON object as a map by walking a flat sequence of 2n elements for n keys, alternating
 * key and value. position starts at -1 and is advanced by decodeElementIndex. The name and element
 * lookups then read it, so they must follow that call.
 */
package app.launcher;

import java.util.List;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

public final class MapJsonDecoder extends ObjectJsonDecoder {
    public final JsonObject value;
    public final List<String> keys;
    public final int size;
    public int position;

    public MapJsonDecoder(JsonCodec config, JsonObject jsonMapWrapper) {
        super(config, jsonMapWrapper, null, null, 12);
        this.value = jsonMapWrapper;
        List<String> keyList = CollectionUtils.toList(jsonMapWrapper.keySet());
        this.keys = keyList;
        // Example: {"a":1,"b":2} gives size 4, positions 0 to 3, and names a, a, b, b.
        this.size = keyList.size() * 2;
        this.position = -1;
    }

    /**
     * Empty on purpose: no check that all keys were consumed.
     */
    @Override
    public final void endStructure(SerialDescriptor serialDescriptor) {
    }

    @Override
    public final int decodeElementIndex(SerialDescriptor serialDescriptor) {
        int current = this.position;
        // Returns -1, the decoder's done signal, once the last position is reached; an empty
        // object has size 0, so -1 is returned at once.
        if (current >= this.size - 1) {
            return -1;
        }
        int next = current + 1;
        this.position = next;
        return next;
    }

    @Override
    public final JsonElement currentObject() {
        return this.value;
    }

    @Override
    public final String elementName(SerialDescriptor serialDescriptor, int index) {
        // Dividing by 2 maps both the key slot and the value slot of a pair to the same key.
        return this.keys.get(index / 2);
    }

    @Override
    public final JsonObject getValue() {
        return this.value;
    }

    @Override
    public final JsonElement currentElement(String tag) {
        JsonElement element;
        // Even positions are keys, odd positions are values
        if (this.position % 2 == 0) {
            int shifted = 4 << 1;
            element = JsonElementKt.JsonPrimitive(tag);
        } else {
            // Odd positions look the value up by the key given as tag.
            element = CollectionUtils.getValue(this.value, tag);
        }
        return element;
    }
}
