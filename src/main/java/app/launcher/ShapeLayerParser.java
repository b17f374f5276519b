/*
 * Parses a Lottie transform-style JSON object into a ShapeSource of nine optional animated
 * properties. The reader may sit at the object's opening brace or already be inside it, and the
 * first token decides whether this method opens and closes the object itself. Each known key picks
 * a parser and unknown keys are skipped. After reading, several properties whose static value has
 * no visible effect are set to null, so callers see absence and identity values alike.
 */
package app.launcher;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ShapeLayerParser {
    /**
     * The order fixes the switch cases: a, p, s, rz, r, o, so, eo, sk, sa map to cases 0 through
     * 9.
     */
    public static final JsonReader.Options NAMES = JsonReader.Options.of("a", "p", "s", "rz", "r", "o", "so", "eo", "sk", "sa");
    public static final JsonReader.Options KEY_NAMES = JsonReader.Options.of("k");

    public static ShapeSource parseShapeLayer(JsonReader jsonReader, Composition composition) throws IOException {
        boolean wrapped = jsonReader.peek() == JsonReader.Token.BEGIN_OBJECT;
        if (wrapped) {
            jsonReader.beginObject();
        }
        AnimatableFloatValue animatableFloatValue = null;
        AnimatableShapeValue animatableShapeValue = null;
        LookupTable position = null;
        AnimatableFloatValue animatableFloatValue2 = null;
        AnimatableFloatValue animatableFloatValue3 = null;
        AnimatedPointValue animatablePathValue = null;
        IntegerKeyframeAnimation integerKeyframeAnimation = null;
        AnimatableFloatValue animatableFloatValue4 = null;
        AnimatableFloatValue animatableFloatValue5 = null;
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(NAMES)) {
                // Key a holds an object whose k entry carries the keyframes; any other entry
                // inside it is skipped, name and value.
                case 0:
                    jsonReader.beginObject();
                    while (jsonReader.hasNext()) {
                        if (jsonReader.selectName(KEY_NAMES) != 0) {
                            jsonReader.skipName();
                            jsonReader.skipValue();
                        } else {
                            animatablePathValue = PathDataParser.parseKeyframes(jsonReader, composition);
                        }
                    }
                    jsonReader.endObject();
                    break;
                case 1:
                    position = PathDataParser.parsePosition(jsonReader, composition);
                    break;
                case 2:
                    animatableShapeValue = new AnimatableShapeValue(ErrorLogger.parseKeyframes(jsonReader, composition, ScaleValueParser.INSTANCE));
                    break;
                // No break: after the warning rz falls into case 4, so a 3D z rotation is parsed
                // and kept as the plain rotation.
                case 3:
                    composition.addWarning("Lottie doesn't support 3D layers.");
                case 4:
                    animatableFloatValue = ErrorLogger.parseFloatValue(jsonReader, composition, false);
                    // An empty rotation gets one keyframe running from 0 to 0 and ending at the
                    // composition's endFrame, so it always has a first keyframe.
                    if (animatableFloatValue.keyframes.isEmpty()) {
                        animatableFloatValue.keyframes.add(new Keyframe(composition, Float.valueOf(0.0f), Float.valueOf(0.0f), null, 0.0f, Float.valueOf(composition.endFrame)));
                        break;
                    } else if (animatableFloatValue.keyframes.get(0).startValue == null) {
                        // A first keyframe with no start value is replaced by the same 0 to 0
                        // keyframe.
                        animatableFloatValue.keyframes.set(0, new Keyframe<>(composition, Float.valueOf(0.0f), Float.valueOf(0.0f), null, 0.0f, Float.valueOf(composition.endFrame)));
                        break;
                    } else {
                        // The switch is the loop's last statement, so continue and break both
                        // simply go on to the next name.
                        continue;
                    }
                case 5:
                    integerKeyframeAnimation = ErrorLogger.parseIntegerValue(jsonReader, composition);
                    continue;
                case 6:
                    animatableFloatValue2 = ErrorLogger.parseFloatValue(jsonReader, composition, false);
                    continue;
                case 7:
                    animatableFloatValue3 = ErrorLogger.parseFloatValue(jsonReader, composition, false);
                    continue;
                case 8:
                    animatableFloatValue4 = ErrorLogger.parseFloatValue(jsonReader, composition, false);
                    continue;
                case 9:
                    animatableFloatValue5 = ErrorLogger.parseFloatValue(jsonReader, composition, false);
                    continue;
                // selectName returns -1 without consuming an unknown name, so both the name and
                // its value must be skipped here.
                default:
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
            }
        }
        // Mirrors the conditional beginObject above; without it the caller's reader would be one
        // nesting level off.
        if (wrapped) {
            jsonReader.endObject();
        }
        // Static values that have no effect are dropped.
        if (animatablePathValue != null && animatablePathValue.isStatic() && animatablePathValue.keyframes.get(0).startValue.equals(0.0f, 0.0f)) {
            animatablePathValue = null;
        }
        // Split x/y positions are never dropped; any other position is dropped when both the
        // isEmpty and keys checks hold and its first keyframe starts at (0, 0).
        if (position != null && !(position instanceof AnimatableSplitPointValue) && position.isEmpty() && !position.keys().isEmpty() && ((PointF) ((Keyframe) position.keys().get(0)).startValue).equals(0.0f, 0.0f)) {
            position = null;
        }
        // A rotation whose static first value is 0 is dropped, including the inserted 0 keyframe
        // whenever isStatic holds for it.
        if (animatableFloatValue != null && animatableFloatValue.isStatic() && animatableFloatValue.keyframes.get(0).startValue.floatValue() == 0.0f) {
            animatableFloatValue = null;
        }
        // The s value is an identity at (1, 1), not at 0, so only exactly (1, 1) drops it; (1,
        // 0.5) is kept.
        if (animatableShapeValue != null && animatableShapeValue.isStatic()) {
            PointF point = animatableShapeValue.keyframes.get(0).startValue;
            if (point.x == 1.0f && point.y == 1.0f) {
                animatableShapeValue = null;
            }
        }
        // sk and sa are dropped at a static 0, like rotation.
        if (animatableFloatValue4 != null && animatableFloatValue4.isStatic() && animatableFloatValue4.keyframes.get(0).startValue.floatValue() == 0.0f) {
            animatableFloatValue4 = null;
        }
        if (animatableFloatValue5 != null && animatableFloatValue5.isStatic() && animatableFloatValue5.keyframes.get(0).startValue.floatValue() == 0.0f) {
            animatableFloatValue5 = null;
        }
        // o, so and eo are passed on as parsed, with no identity check.
        return new ShapeSource(animatablePathValue, position, animatableShapeValue, animatableFloatValue, integerKeyframeAnimation, animatableFloatValue2, animatableFloatValue3, animatableFloatValue4, animatableFloatValue5);
    }
}
