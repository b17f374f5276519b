package app.launcher;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * An x/y scale given in percent ([100, 100] is the original size), as factors times the scale.
 * A single number scales both axes.
 */
public final class ScaleValueParser implements ValueParser<PointF> {
    public static final ScaleValueParser INSTANCE = new ScaleValueParser();

    private ScaleValueParser() {
    }

    @Override
    public PointF evaluate(JsonReader reader, float scale) throws IOException {
        if (reader.peek() != JsonReader.Token.BEGIN_ARRAY) {
            float both = (float) reader.nextDouble() / 100.0F * scale;
            return new PointF(both, both);
        }
        reader.beginArray();
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return new PointF(x / 100.0F * scale, y / 100.0F * scale);
    }
}
