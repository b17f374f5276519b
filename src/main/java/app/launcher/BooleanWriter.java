package app.launcher;

import java.io.IOException;

/** ValueWriter that writes Boolean values. */
public final class BooleanWriter implements ValueWriter {

  /**
   * Stateless, so one shared instance serves every write.
   */
  public static final BooleanWriter INSTANCE = new BooleanWriter();

  @Override
  public void write(Object o, Object o1) throws IOException {
    Boolean value = (Boolean) o;
    ValueOutput output = (ValueOutput) o1;
    Codecs.Types bool = Codecs.INSTANCE;
    output.writeBoolean(value);
  }
}
