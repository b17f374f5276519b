/*
 * Reads two numbers from a Lottie JSON reader and turns them from percents into factors multiplied
 * by the caller's scale. INSTANCE is the only object, since the constructor is private.
 */
package app.launcher;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * An x/y scale given in percent ([100, 100] is the original size), as factors times the scale.
 */
public final class ScaleValueParser implements ValueParser<PointF> {
    public static final ScaleValueParser INSTANCE = new ScaleValueParser();

    private ScaleValueParser() {
    }

    @Override
    public PointF evaluate(JsonReader reader, float scale) throws IOException {
        // The numbers may come in their own array, or be the rest of an array the caller opened.
        boolean ownArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
        if (ownArray) {
            reader.beginArray();
        }
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();
        // Values after the first two are skipped, so the reader ends at the array's close.
        while (reader.hasNext()) {
            reader.skipValue();
        }
        if (ownArray) {
            reader.endArray();
        }
        // Example: [150, 50] with scale 2 gives (3, 1).
        return new PointF(x / 100.0F * scale, y / 100.0F * scale);
    }
}
