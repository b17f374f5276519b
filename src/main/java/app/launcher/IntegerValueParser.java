/*
 * One shared parser that reads a number through PathPointParser.measure and scales it.
 */
package app.launcher;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * A number, or the first number of an array, times the scale and rounded.
 */
public final class IntegerValueParser implements ValueParser<Integer> {
    public static final IntegerValueParser INSTANCE = new IntegerValueParser();

    private IntegerValueParser() {
    }

    @Override
    public Integer evaluate(JsonReader reader, float scale) throws IOException {
        // Example: 2.4 at scale 3 gives 7.2, which rounds to 7.
        return Math.round(PathPointParser.measure(reader) * scale);
    }
}
