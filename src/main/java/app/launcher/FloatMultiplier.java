/*
 * Reads a float through PathPointParser.measure and scales it by fraction, so a value of 2.0 with
 * fraction 0.5 gives 1.0.
 */
package app.launcher;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class FloatMultiplier implements ValueParser<Float> {
    public static final FloatMultiplier instance = new FloatMultiplier();

    @Override
    public Float evaluate(JsonReader transition, float fraction) throws IOException {
        return PathPointParser.measure(transition) * fraction;
    }
}
