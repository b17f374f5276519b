/*
 * Reads a Lottie position property into either keyframed points or separate x and y values.
 * parsePosition scans the object's keys: "k" goes to parseKeyframes, "x" and "y" become scaled
 * float values, and any other key is skipped with its value. A string under x or y is consumed and
 * only triggers an unsupported-expressions warning on the composition. parseKeyframes accepts
 * either an array of keyframes or a single static point.
 */
package app.launcher;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;

public class PathDataParser {
    public static final JsonReader.Options NAMES = JsonReader.Options.of("k", "x", "y");

    public static LookupTable<PointF, PointF> parsePosition(JsonReader reader, Composition composition) throws IOException {
        AnimatableFloatValue xAnimations = null;
        AnimatableFloatValue yAnimations = null;
        AnimatedPointValue positionAnimation = null;

        boolean hasExpression = false;
        reader.beginObject();
        while (reader.peek() != JsonReader.Token.END_OBJECT) {
            int i = reader.selectName(NAMES);
            // The index follows NAMES: 0 is "k", 1 is "x", 2 is "y", and -1 means an unlisted key.
            if (i == 0) {
                positionAnimation = parseKeyframes(reader, composition);
                continue;
            }
            if (i != 1) {
                if (i != 2) {
                    reader.skipName();
                    reader.skipValue();
                    continue;
                }
                if (reader.peek() != JsonReader.Token.STRING) {
                    yAnimations = ErrorLogger.parseScaledFloatValue(reader, composition);
                } else {
                    hasExpression = true;
                    reader.nextString();
                }
            } else {
                if (reader.peek() != JsonReader.Token.STRING) {
                    xAnimations = ErrorLogger.parseScaledFloatValue(reader, composition);
                } else {
                    hasExpression = true;
                    reader.nextString();
                }
            }
        }

        reader.endObject();
        // The warning is added once per object, however many string values were seen.
        if (hasExpression) {
            composition.addWarning("Lottie doesn't support expressions.");
        }

        // A "k" entry takes precedence over x and y; without it the split value is returned even
        // if either side is still null.
        if (positionAnimation != null) {
            return positionAnimation;
        } else {
            return new AnimatableSplitPointValue(xAnimations, yAnimations);
        }
    }

    public static AnimatedPointValue parseKeyframes(JsonReader reader, Composition composition) throws IOException {
        ArrayList keyframes = new ArrayList<>();
        if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();

            while (reader.hasNext()) {
                // Each element is parsed with this flag set when it starts as a JSON object.
                boolean isPath = reader.peek() == JsonReader.Token.BEGIN_OBJECT;
                Keyframe keyframe = KeyframeParser.parse(reader, composition, DisplayScale.dpScale(), PointValueParser.INSTANCE, isPath, false);
                keyframes.add(new KeyframeWrapper(composition, keyframe));
            }

            reader.endArray();
            KeyframeListParser.setEndFrames(keyframes);
        } else {
            // A non-array value is one fixed point, wrapped as a single keyframe.
            keyframes.add(new Keyframe(PathPointParser.parse(reader, DisplayScale.dpScale())));
        }
        return new AnimatedPointValue(keyframes);
    }
}
