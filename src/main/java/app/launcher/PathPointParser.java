/*
 * Static readers over a JsonReader: a point in three shapes, scaled on return, plus a colour and a
 * single number. Each reader leaves the JsonReader just past the value it consumed.
 */
package app.launcher;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads a point written as [x, y], as {"x": x, "y": y} or as two bare numbers, and scales it.
 */
public final class PathPointParser {
    /**
     * Prebuilt options let selectName map x to 0 and y to 1, and return -1 for any other name.
     */
    private static final JsonReader.Options POINT_NAMES = JsonReader.Options.of("x", "y");

    private PathPointParser() {
    }

    public static PointF parse(JsonReader reader, float scale) throws IOException {
        switch (reader.peek()) {
            case NUMBER: {
                float x = (float) reader.nextDouble();
                // For bare numbers the reader is already inside an array. Numbers after the second
                // are skipped, and the closing bracket is left to the caller.
                float y = (float) reader.nextDouble();
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                // Example: 10 and 20 with scale 2 become (20, 40). Scaling happens once, after
                // both parts are read.
                return new PointF(x * scale, y * scale);
            }
            case BEGIN_ARRAY: {
                reader.beginArray();
                float x = (float) reader.nextDouble();
                float y = (float) reader.nextDouble();
                // Parts after y, such as the 3 in [1, 2, 3], are skipped before the array closes.
                while (reader.peek() != JsonReader.Token.END_ARRAY) {
                    reader.skipValue();
                }
                reader.endArray();
                return new PointF(x * scale, y * scale);
            }
            case BEGIN_OBJECT: {
                // A missing x or y stays 0, so {"y": 5} at scale 2 gives (0, 10).
                float x = 0f;
                float y = 0f;
                reader.beginObject();
                while (reader.hasNext()) {
                    switch (reader.selectName(POINT_NAMES)) {
                        case 0:
                            // A part may itself be an array, and valueOf then keeps its first
                            // number. So {"x": [4, 9]} reads x as 4.
                            x = valueOf(reader);
                            break;
                        case 1:
                            y = valueOf(reader);
                            break;
                        default:
                            // An unknown name needs both skips, because selectName does not
                            // consume the name when it returns -1.
                            reader.skipName();
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();
                return new PointF(x * scale, y * scale);
            }
            default:
                // Strings, booleans, null and any other token end here with an exception.
                throw new IllegalArgumentException("Unknown point starts with " + reader.peek());
        }
    }

    /** A number, or the first number of an array. */
    private static float valueOf(JsonReader reader) throws IOException {
        if (reader.peek() != JsonReader.Token.BEGIN_ARRAY) {
            return (float) reader.nextDouble();
        }
        reader.beginArray();
        float value = (float) reader.nextDouble();
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return value;
    }

    /** A colour written as [r, g, b] or [r, g, b, a] with parts from 0 to 1, opaque. */
    public static int parseInt(JsonReader reader) throws IOException {
        reader.beginArray();
        // Example: [1, 0.5, 0] gives 255, 127 and 0, because the cast truncates 127.5. Any fourth
        // part is skipped, and alpha is always 255.
        int r = (int) (reader.nextDouble() * 255);
        int g = (int) (reader.nextDouble() * 255);
        int b = (int) (reader.nextDouble() * 255);
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return android.graphics.Color.argb(255, r, g, b);
    }

    /** A number, or the first number of an array (FloatMultiplier's value before scaling). */
    public static float measure(JsonReader reader) throws IOException {
        // Unlike parse, this returns the value unscaled.
        return valueOf(reader);
    }
}
