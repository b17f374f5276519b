/*
 * Abstract JSON converter for Gson streams: read declares no checked exception, while write may
 * throw IOException.
 */
package app.launcher;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class TypeAdapter<T> {
  public abstract T read(JsonReader jsonreader);
  
  public abstract void write(JsonWriter jsonwriter, T paramobj) throws IOException;
}
