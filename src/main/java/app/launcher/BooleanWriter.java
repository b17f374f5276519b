/*
 * Encodes a Boolean by adding it to the encoder context; the single stateless INSTANCE can be
 * shared.
 */
package app.launcher;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

/** Value encoder that writes Boolean values. */
public final class BooleanWriter implements ValueEncoder {

  public static final BooleanWriter INSTANCE = new BooleanWriter();

  @Override
  public void encode(Object o, Object o1) throws IOException {
    // A value that is not a Boolean, or a context of another type, fails here with
    // ClassCastException.
    Boolean value = (Boolean) o;
    ValueEncoderContext output = (ValueEncoderContext) o1;
    output.add(value);
  }
}
