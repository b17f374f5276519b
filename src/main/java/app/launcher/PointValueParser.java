/*
 * A stateless singleton. evaluate hands the reader and scale straight to PathPointParser.parse,
 * which decides the accepted forms and the scaling.
 */
package app.launcher;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * A point given as two numbers, an array or an x/y object, times the scale.
 */
public final class PointValueParser implements ValueParser<PointF> {
    public static final PointValueParser INSTANCE = new PointValueParser();

    private PointValueParser() {
    }

    @Override
    public PointF evaluate(JsonReader reader, float scale) throws IOException {
        return PathPointParser.parse(reader, scale);
    }
}
