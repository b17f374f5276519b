package app.launcher;

import java.util.List;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class MapJsonDecoder extends ObjectJsonDecoder {
    public final JsonMapWrapper value;
    public final List<String> keys;
    public final int size;
    public int position;

    public MapJsonDecoder(JsonCodec config, JsonMapWrapper jsonMapWrapper) {
        super(config, jsonMapWrapper, null, null, 12);
        this.value = jsonMapWrapper;
        List<String> keyList = CollectionUtils.toList(jsonMapWrapper.keySet());
        this.keys = keyList;
        this.size = keyList.size() * 2;
        this.position = -1;
    }

    @Override
    public final void endStructure(SerialDescriptor serialDescriptor) {
    }

    @Override
    public final int decodeElementIndex(SerialDescriptor serialDescriptor) {
        int current = this.position;
        if (current >= this.size - 1) {
            return -1;
        }
        int next = current + 1;
        this.position = next;
        return next;
    }

    @Override
    public final Element currentObject() {
        return this.value;
    }

    @Override
    public final String elementName(SerialDescriptor serialDescriptor, int index) {
        return this.keys.get(index / 2);
    }

    @Override
    public final JsonMapWrapper getValue() {
        return this.value;
    }

    @Override
    public final Element currentElement(String tag) {
        Element element;
        // Even positions are keys, odd positions are values
        if (this.position % 2 == 0) {
            int shifted = 4 << 1;
            element = new ValueElement(tag, true);
        } else {
            element = CollectionUtils.getValue(this.value, tag);
        }
        return element;
    }
}
