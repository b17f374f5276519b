package app.launcher;

import kotlinx.serialization.encoding.Decoder;

/**
 * A {@link Decoder} that also reads composite structures.
 */
public interface ProtoDecoder extends Decoder, StructureDecoder {

  /**
   * Adds access to the current descriptor and element on top of Decoder and StructureDecoder.
   */
  JsonCodec currentDescriptor();

  Element currentElement();

}
