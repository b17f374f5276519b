/*
 * Writes a collection as its size followed by each element through one element serializer, and
 * reads it back by inserting each decoded element into a builder at its index. Subclasses supply
 * the descriptor, the size, the iterator and insertElement. serialize walks the iterator once per
 * index, while readAllElements and readElement hand each decoded element to insertElement. Reading
 * all elements at once needs the size known up front.
 */
package app.launcher;

import java.util.Iterator;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;

public abstract class CollectionSerializer2<Element, Collection, Builder> extends CollectionSerializer<Element, Collection, Builder> {
  public final KSerializer<Element> elementSerializer;

  @Override
  public abstract SerialDescriptor getDescriptor();

  public abstract void insertElement(Builder builder, int i, Element element);

  public CollectionSerializer2(KSerializer kSerializer, Placeholder marker) {
    super(null);
    this.elementSerializer = kSerializer;
  }

  @Override
  public void readElement(CompositeDecoder decoder, int index, Builder builder, boolean checkIndex) {
    insertElement(builder, index, (Element) decoder.decodeSerializableElement(getDescriptor(), index, this.elementSerializer, null));
  }

  @Override
  public void serialize(Encoder encoder, Collection collection) {
    int size = collectionSize(collection);
    CompositeEncoder composite = encoder.beginCollection(getDescriptor(), size);
    Iterator<Element> iterator = collectionIterator(collection);
    // Elements get indices 0 to size-1 in iteration order, so a decoder reading those indices back
    // rebuilds the same order.
    for (int index = 0; index < size; index++) {
      composite.encodeSerializableElement(getDescriptor(), index, this.elementSerializer, iterator.next());
    }
    composite.endStructure(getDescriptor());
  }

  @Override
  public final void readAllElements(CompositeDecoder decoder, Builder builder, int start, int size) {
    // A negative size, such as -1, means the length was not given up front, so reading all
    // elements in one pass is refused.
    if (!(size >= 0)) {
      throw new IllegalArgumentException("Size must be known in advance when using READ_ALL".toString());
    }
    for (int i = 0; i < size; i++) {
      // Indices run from start, so start 2 and size 3 read indices 2, 3 and 4. readElement does
      // not use checkIndex, so passing false changes nothing here.
      readElement(decoder, start + i, builder, false);
    }
  }
}
