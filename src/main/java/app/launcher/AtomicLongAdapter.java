/*
 * Converts an AtomicLong to and from JSON by handing the number work to a Number adapter: writing
 * passes the current long value, and reading wraps the parsed number in a new AtomicLong.
 */
package app.launcher;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

public class AtomicLongAdapter extends TypeAdapter<AtomicLong> {
  public final TypeAdapter<Number> delegate;

  public AtomicLongAdapter(TypeAdapter<Number> delegate) {
    this.delegate = delegate;
  }

  @Override
  public void write(JsonWriter out, AtomicLong value) throws IOException {
    delegate.write(out, value.get());
  }

  @Override
  public AtomicLong read(JsonReader in) {
    Number value = delegate.read(in);
    // longValue may truncate a non-integral number, so a Double 2.9 is read back as 2.
    return new AtomicLong(value.longValue());
  }
}
