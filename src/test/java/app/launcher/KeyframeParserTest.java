/*
 * Feeds JSON snippets to KeyframeParser.parse with a scale of 2 and a value parser that reads the
 * first number of an array. It checks the start frame, values, tangents and interpolators built
 * for each keyframe form.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.airbnb.lottie.parser.moshi.JsonReader;

import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

/** Keyframes of an animation read from its JSON: eased, held, split per axis, and static. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyframeParserTest {
    /**
     * Reads the first element of an array multiplied by the scale and skips the rest, so [1] with
     * a scale of 2 yields 2.
     */
    private static final ValueParser<Float> FIRST_NUMBER = (reader, scale) -> {
        reader.beginArray();
        float value = (float) reader.nextDouble() * scale;
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return value;
    };

    /**
     * The two flags say whether the value is animated and whether x and y are eased separately.
     */
    private static Keyframe<Float> parse(String json, boolean animated, boolean split) throws IOException {
        return KeyframeParser.parse(JsonReader.of(new Buffer().writeUtf8(json)), new Composition(), 2f,
                FIRST_NUMBER, animated, split);
    }

    @Test
    public void readsEasedHeldSplitAndStaticKeyframes() throws IOException {
        Keyframe<Float> eased = parse("{\"t\": 12, \"s\": [1], \"e\": [3], \"o\": {\"x\": 0.3, \"y\": 0},"
                + " \"i\": {\"x\": 0.7, \"y\": 1}, \"to\": [1, 2]}", true, false);
        assertEquals(12f, eased.startFrame, 0f);
        // Both values go through the scale, so s [1] becomes 2 and e [3] becomes 6, and the
        // tangent to [1, 2] becomes (2, 4).
        assertEquals(2f, eased.startValue, 0f);
        assertEquals(6f, eased.endValue, 0f);
        assertNotNull(eased.interpolator);
        // The control points (0.3, 0) and (0.7, 1) make a curve that is symmetric about its
        // centre, so halfway in it is about halfway out.
        assertEquals(0.5f, eased.interpolator.getInterpolation(0.5f), 0.05f);
        assertEquals(2f, eased.outTangent.x, 0f);
        assertEquals(4f, eased.outTangent.y, 0f);

        Keyframe<Float> held = parse("{\"t\": 0, \"s\": [5], \"e\": [9], \"h\": 1}", true, false);
        // A held keyframe keeps its start value: e [9] is ignored, and the end is 5 × 2 = 10.
        assertEquals(10f, held.endValue, 0f);
        assertSame(KeyframeParser.LINEAR_INTERPOLATOR, held.interpolator);

        Keyframe<Float> split = parse("{\"t\": 0, \"s\": [0], \"e\": [1], \"o\": {\"x\": [0.1, 0.2], \"y\": [0, 0]},"
                + " \"i\": {\"x\": [0.9, 0.8], \"y\": [1, 1]}}", true, true);
        // With per-axis x and y arrays and split on, two interpolators are built and the single
        // one stays null.
        assertNull(split.interpolator);
        assertNotNull(split.xInterpolator);
        assertNotNull(split.yInterpolator);

        // A value that is not animated is read as a bare value, so [7] scales to 14 and serves as
        // both start and end.
        Keyframe<Float> still = parse("[7]", false, false);
        assertEquals(14f, still.startValue, 0f);
        assertEquals(still.startValue, still.endValue);
    }
}
