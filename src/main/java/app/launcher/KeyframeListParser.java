/*
 * Turns a property's JSON object into a keyframe list. parse walks the object, skips every name
 * but "k" and hands each keyframe to KeyframeParser; setEndFrames then links neighbours into
 * contiguous spans. A "k" that is not an array, or an array opening with a number, yields one
 * keyframe parsed with the boolean false; any other array yields one keyframe per element, parsed
 * with it true.
 */
package app.launcher;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an animated property object: its "k" entry is either one static value or an array of
 * keyframes. An expression (a string) is not supported: the composition gets a warning and the
 * list stays empty.
 */
public final class KeyframeListParser {
    private static final JsonReader.Options NAMES = JsonReader.Options.of("k");

    private KeyframeListParser() {
    }

    public static <T> List<Keyframe<T>> parse(JsonReader reader, Composition composition, float scale,
            ValueParser<T> valueParser, boolean arrayIsVector) {
        List<Keyframe<T>> keyframes = new ArrayList<>();
        try {
            // The check comes before beginObject, so a string returns the empty list without
            // setEndFrames running.
            if (reader.peek() == JsonReader.Token.STRING) {
                composition.addWarning("Lottie doesn't support expressions.");
                return keyframes;
            }
            reader.beginObject();
            while (reader.hasNext()) {
                if (reader.selectName(NAMES) != 0) {
                    reader.skipValue();
                    continue;
                }
                if (reader.peek() != JsonReader.Token.BEGIN_ARRAY) {
                    keyframes.add(KeyframeParser.parse(reader, composition, scale, valueParser, false, arrayIsVector));
                    continue;
                }
                reader.beginArray();
                // An empty array peeks END_ARRAY, takes the loop branch and adds nothing, so the
                // list stays empty.
                if (reader.peek() == JsonReader.Token.NUMBER) {
                    // An array of numbers is itself one static value (a point or a vector).
                    keyframes.add(KeyframeParser.parse(reader, composition, scale, valueParser, false, arrayIsVector));
                } else {
                    while (reader.hasNext()) {
                        keyframes.add(KeyframeParser.parse(reader, composition, scale, valueParser, true, arrayIsVector));
                    }
                }
                reader.endArray();
            }
            reader.endObject();
        } catch (IOException e) {
            throw KeyframeListParser.<RuntimeException>rethrow(e);
        }
        setEndFrames(keyframes);
        return keyframes;
    }

    /**
     * Each keyframe ends where the next one starts, and takes the next one's start value when it
     * has no end value of its own. A last keyframe without a value only marks that end and is
     * dropped.
     */
    public static <T> void setEndFrames(List<Keyframe<T>> keyframes) {
        // Stops one short of the end, so a list of zero or one keyframe is left as parsed. With
        // start frames 0, 30 and 60, the first two end at 30 and 60 and the last keeps its own end
        // frame.
        for (int i = 0; i < keyframes.size() - 1; i++) {
            Keyframe<T> keyframe = keyframes.get(i);
            Keyframe<T> next = keyframes.get(i + 1);
            keyframe.endFrame = next.startFrame;
            // An end value the keyframe already has is kept.
            if (keyframe.endValue == null && next.startValue != null) {
                keyframe.endValue = next.startValue;
            }
        }
        // Example: a keyframe at 0 with a value, followed by a bare one at 60, leaves one keyframe
        // spanning 0 to 60. A lone keyframe is never dropped.
        if (keyframes.size() > 1 && keyframes.get(keyframes.size() - 1).startValue == null) {
            keyframes.remove(keyframes.size() - 1);
        }
    }

    /** Lets the reader's IOException through unchanged to callers that declare none. */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // The cast to a type variable is erased, so no check runs and the IOException leaves
        // unchanged; the RuntimeException return type only lets callers write throw.
        throw (E) thrown;
    }
}
