/*
 * Lottie JSON reader options for four font keys, matched by position when a name is selected.
 */
package app.launcher;

import com.airbnb.lottie.parser.moshi.JsonReader;

public class FontColumns {
  public static final JsonReader.Options columns =
      JsonReader.Options.of("fFamily", "fName", "fStyle", "ascent");
}
