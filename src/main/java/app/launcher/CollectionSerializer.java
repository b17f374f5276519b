/*
 * Base for decoding a collection by filling a mutable builder and converting it to the result
 * type. Subclasses supply builder creation, sizing, element reads and the final conversion.
 * Decoding uses sequential reads when the decoder supports them, and indexed reads otherwise.
 */
package app.launcher;

import java.util.Iterator;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;

public abstract class CollectionSerializer<Element, Collection, Builder> implements KSerializer<Collection> {
    public CollectionSerializer(Placeholder placeholder) {
    }

    public abstract Builder toBuilder(Collection collection);

    public abstract Builder createBuilder();

    public abstract Collection toResult(Builder builder);

    public abstract Iterator<Element> collectionIterator(Collection collection);

    public abstract int collectionSize(Collection collection);

    public abstract int checkCapacity(Builder builder);

    public abstract void ensureCapacity(Builder builder, int size);

    public abstract void readElement(CompositeDecoder decoder, int index, Builder builder, boolean checkIndex);

    public abstract void readAllElements(CompositeDecoder decoder, Builder builder, int startIndex, int size);

    // The previous value is not used; a fresh builder is always filled.
    public final Collection merge(Decoder decoder, Collection previous) {
        Builder createBuilder = createBuilder();
        // The builder's starting size becomes an index offset, so decoded indices land after any
        // elements the builder already holds.
        int checkCapacity = checkCapacity(createBuilder);
        CompositeDecoder beginStructure = decoder.beginStructure(getDescriptor());
        // Indexed path: the element count is not known up front, so elements are read one index at
        // a time.
        if (!beginStructure.decodeSequentially()) {
            while (true) {
                int decodeElementIndex = beginStructure.decodeElementIndex(getDescriptor());
                // -1 is the decoder's done marker and ends the loop.
                if (decodeElementIndex == -1) {
                    break;
                }
                // Example: starting size 2 and decoded index 0 gives slot 2.
                readElement(beginStructure, decodeElementIndex + checkCapacity, createBuilder, true);
            }
        } else {
            // Sequential path: the size is read first, so capacity can be reserved before all
            // elements are read from the offset.
            int decodeCollectionSize = beginStructure.decodeCollectionSize(getDescriptor());
            ensureCapacity(createBuilder, decodeCollectionSize);
            readAllElements(beginStructure, createBuilder, checkCapacity, decodeCollectionSize);
        }
        // The structure must be closed before the builder is converted.
        beginStructure.endStructure(getDescriptor());
        return toResult(createBuilder);
    }

    @Override
    public Collection deserialize(Decoder decoder) {
        return merge(decoder, null);
    }
}
