/*
 * Prebuilt Lottie JSON reader options that match keys "nm", "mm" and "hd" by index.
 */
package app.launcher;

import com.airbnb.lottie.parser.moshi.JsonReader;

public class FieldConstants {

    public static final JsonReader.Options DEFAULT_FIELDS =
            JsonReader.Options.of("nm", "mm", "hd");
}
