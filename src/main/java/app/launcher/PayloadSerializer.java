/*
 * Contract for decoding a T from a kotlinx.serialization Decoder and exposing its descriptor.
 */
package app.launcher;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

public interface PayloadSerializer<T> {
    T deserialize(Decoder decoder);

    SerialDescriptor getDescriptor();
}
