package app.launcher;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.json.JsonElement;

/**
 * A {@link Decoder} that also reads composite structures.
 */
public interface ProtoDecoder extends Decoder, CompositeDecoder {

  /**
   * Adds access to the current descriptor and element on top of Decoder and CompositeDecoder.
   */
  JsonCodec currentDescriptor();

  JsonElement currentElement();

}
