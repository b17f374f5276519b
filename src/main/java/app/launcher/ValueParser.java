/*
 * A single method that may throw IOException while reading the next value from the reader.
 */
package app.launcher;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads one animated value from the animation JSON, scaled by the given factor.
 */
public interface ValueParser<T> {
    T evaluate(JsonReader reader, float scale) throws IOException;
}
