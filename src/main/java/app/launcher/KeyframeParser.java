/*
 * Turns one keyframe JSON value into a Keyframe and picks its easing curve from the tangent
 * fields. parse has three modes: a static value read directly, an animated keyframe with one
 * interpolator, and an animated keyframe whose tangents may be given per axis so x and y get
 * separate interpolators. createInterpolator clamps the control points, builds a PathInterpolator
 * and caches it under an int hash of the clamped values. The cache is process-wide, holds weak
 * references and is accessed only under the class lock.
 */
package app.launcher;

import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class KeyframeParser {
    /**
     * Shared instance used for hold keyframes and whenever the tangents needed for a curve are
     * missing.
     */
    public static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    /**
     * selectName returns the index in this list, so switch cases 0 to 7 in parse map to t, s, e,
     * o, i, h, to, ti in that order; reordering the names silently remaps the cases.
     */
    public static JsonReader.Options keyframeNames = JsonReader.Options.of("t", "s", "e", "o", "i", "h", "to", "ti");
    /**
     * Created lazily inside createInterpolator under the class lock; entries are weak references,
     * so an interpolator can be collected and is then rebuilt on the next lookup.
     */
    public static LruCache2<WeakReference<Interpolator>> interpolatorCache;
    /**
     * Index 0 is x and index 1 is y, used inside the object form of the o and i tangents.
     */
    public static JsonReader.Options pointNames = JsonReader.Options.of("x", "y");

    /**
     * When animated is true the reader must sit on a keyframe object; otherwise it must sit on the
     * value itself. arrayIsVector only matters when animated is true and enables the per-axis
     * tangent form.
     */
    public static <T> Keyframe<T> parse(JsonReader reader,
                                        Composition composition,
                                        float scale,
                                        ValueParser<T> valueParser,
                                        boolean animated,
                                        boolean arrayIsVector) throws IOException {
        if (animated && arrayIsVector) {
            JsonReader.Token objJsonToken = JsonReader.Token.BEGIN_OBJECT;
            JsonReader.Token numJsonToken = JsonReader.Token.NUMBER;
            reader.beginObject();
            PointF xEndTangent = null;
            PointF yEndTangent = null;
            PointF pathOutTangent = null;
            PointF pathInTangent = null;
            int hold = 0;
            PointF startTangent = null;
            PointF endTangent = null;
            PointF yStartTangent = null;
            T startValue = null;
            PointF xStartTangent = null;
            T endValue = null;
            // Fields missing from the JSON keep these defaults: frame 0, null values, null
            // tangents and no hold.
            float startFrame = 0.0F;
            while (reader.hasNext()) {
                switch (reader.selectName(keyframeNames)) {
                    case 0:
                        startFrame = (float) reader.nextDouble();
                        break;
                    case 1:
                        startValue = valueParser.evaluate(reader, scale);
                        break;
                    case 2:
                        endValue = valueParser.evaluate(reader, scale);
                        break;
                    case 3:
                        if (reader.peek() != objJsonToken) {
                            // A non-object o is one control point shared by both axes; this branch
                            // scales it, whereas the single-interpolator branch below passes 1.0F.
                            startTangent = PathPointParser.parse(reader, scale);
                            break;
                        } else {
                            // Object form: x holds the control-point x for the x axis and then the
                            // y axis, and y does the same for y. For example
                            // {"x":[0.2,0.4],"y":[0.1,0.9]} gives xStartTangent (0.2,0.1) and
                            // yStartTangent (0.4,0.9).
                            reader.beginObject();
                            float xTangentX = 0.0F;
                            float xTangentY = 0.0F;
                            float yTangentX = 0.0F;
                            float yTangentY = 0.0F;
                            while (reader.hasNext()) {
                                int pointName = reader.selectName(pointNames);
                                if (pointName != 0) {
                                    if (pointName != 1) {
                                        reader.skipValue();
                                    } else if (reader.peek() == numJsonToken) {
                                        // A scalar applies the same value to both axes, so "y":0.3
                                        // sets xTangentY and yTangentY to 0.3.
                                        xTangentY = (float) reader.nextDouble();
                                        yTangentY = xTangentY;
                                    } else {
                                        reader.beginArray();
                                        xTangentY = (float) reader.nextDouble();
                                        // With a one-element array, the peek finds the array's end
                                        // instead of a number, so the second axis reuses the first
                                        // value.
                                        yTangentY = reader.peek() == numJsonToken ? (float) reader.nextDouble() : xTangentY;
                                        reader.endArray();
                                    }
                                } else if (reader.peek() == numJsonToken) {
                                    xTangentX = (float) reader.nextDouble();
                                    yTangentX = xTangentX;
                                } else {
                                    reader.beginArray();
                                    xTangentX = (float) reader.nextDouble();
                                    yTangentX = reader.peek() == numJsonToken ? (float) reader.nextDouble() : xTangentX;
                                    reader.endArray();
                                }
                            }
                            xStartTangent = new PointF(xTangentX, xTangentY);
                            yStartTangent = new PointF(yTangentX, yTangentY);
                            reader.endObject();
                            break;
                        }
                    case 4:
                        if (reader.peek() != objJsonToken) {
                            // Mirrors case 3 for the incoming tangent i, filling endTangent or the
                            // per-axis end points.
                            endTangent = PathPointParser.parse(reader, scale);
                            break;
                        } else {
                            reader.beginObject();
                            float xTangentX = 0.0F;
                            float xTangentY = 0.0F;
                            float yTangentX = 0.0F;
                            float yTangentY = 0.0F;
                            while (reader.hasNext()) {
                                int pointName = reader.selectName(pointNames);
                                if (pointName != 0) {
                                    if (pointName != 1) {
                                        reader.skipValue();
                                    } else if (reader.peek() == numJsonToken) {
                                        xTangentY = (float) reader.nextDouble();
                                        yTangentY = xTangentY;
                                    } else {
                                        reader.beginArray();
                                        xTangentY = (float) reader.nextDouble();
                                        yTangentY = reader.peek() == numJsonToken ? (float) reader.nextDouble() : xTangentY;
                                        reader.endArray();
                                    }
                                } else if (reader.peek() == numJsonToken) {
                                    xTangentX = (float) reader.nextDouble();
                                    yTangentX = xTangentX;
                                } else {
                                    reader.beginArray();
                                    xTangentX = (float) reader.nextDouble();
                                    yTangentX = reader.peek() == numJsonToken ? (float) reader.nextDouble() : xTangentX;
                                    reader.endArray();
                                }
                            }
                            xEndTangent = new PointF(xTangentX, xTangentY);
                            yEndTangent = new PointF(yTangentX, yTangentY);
                            reader.endObject();
                            break;
                        }
                    case 5:
                        // Only exactly 1 marks a hold; any other integer clears it, so a later h
                        // field overrides an earlier one.
                        if (reader.nextInt() != 1) {
                            hold = 0;
                            break;
                        } else {
                            hold = 1;
                            break;
                        }
                    case 6:
                        // The to and ti points are stored on the keyframe as path tangents and
                        // take no part in choosing the easing curve.
                        pathOutTangent = PathPointParser.parse(reader, scale);
                        break;
                    case 7:
                        pathInTangent = PathPointParser.parse(reader, scale);
                        break;
                    default:
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
            Interpolator commonInterpolator;
            Interpolator xInterpolator;
            Interpolator yInterpolator;
            // Priority: hold first, then a full shared tangent pair, then all four per-axis
            // points, else linear. Partial data, such as an object o with a plain i, ends up
            // linear.
            if (hold != 0) {
                commonInterpolator = LINEAR_INTERPOLATOR;
                // A hold keeps the start value for the whole segment, so the end value is replaced
                // by the start value.
                endValue = startValue;
                xInterpolator = null;
                yInterpolator = null;
            } else if (startTangent != null && endTangent != null) {
                commonInterpolator = createInterpolator(startTangent, endTangent);
                xInterpolator = null;
                yInterpolator = null;
            } else if (xStartTangent != null && yStartTangent != null && xEndTangent != null && yEndTangent != null) {
                xInterpolator = createInterpolator(xStartTangent, xEndTangent);
                yInterpolator = createInterpolator(yStartTangent, yEndTangent);
                commonInterpolator = null;
            } else {
                commonInterpolator = LINEAR_INTERPOLATOR;
                xInterpolator = null;
                yInterpolator = null;
            }
            Keyframe<T> keyframe;
            // Both axis interpolators are set together or not at all, so this picks the per-axis
            // constructor only after the per-axis case above.
            if (xInterpolator != null && yInterpolator != null) {
                keyframe = new Keyframe<>(composition, startValue, endValue, xInterpolator, yInterpolator, startFrame, null);
            } else {
                keyframe = new Keyframe<>(composition, startValue, endValue, commonInterpolator, startFrame, null);
            }
            // The path tangents are set after construction because neither constructor takes them.
            keyframe.outTangent = pathOutTangent;
            keyframe.inTangent = pathInTangent;
            return keyframe;
        } else if (animated) {
            reader.beginObject();
            PointF endTangent = null;
            PointF pathOutTangent = null;
            PointF pathInTangent = null;
            PointF startTangent = null;
            T startValue = null;
            int hold = 0;
            float startFrame = 0.0F;
            T endValue = null;
            while (reader.hasNext()) {
                switch (reader.selectName(keyframeNames)) {
                    case 0:
                        startFrame = (float) reader.nextDouble();
                        break;
                    case 1:
                        startValue = valueParser.evaluate(reader, scale);
                        break;
                    case 2:
                        endValue = valueParser.evaluate(reader, scale);
                        break;
                    case 3:
                        startTangent = PathPointParser.parse(reader, 1.0F);
                        break;
                    case 4:
                        endTangent = PathPointParser.parse(reader, 1.0F);
                        break;
                    case 5:
                        // As above, only 1 means hold; the last h field wins.
                        if (reader.nextInt() == 1) {
                            hold = 1;
                        } else {
                            hold = 0;
                        }
                        break;
                    case 6:
                        pathOutTangent = PathPointParser.parse(reader, scale);
                        break;
                    case 7:
                        pathInTangent = PathPointParser.parse(reader, scale);
                        break;
                    default:
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
            Interpolator interpolator;
            if (hold != 0) {
                interpolator = KeyframeParser.LINEAR_INTERPOLATOR;
                // The start value is copied into the end value so the hold segment stays constant.
                endValue = startValue;
            } else {
                // Both o and i are needed for a curve; with either one missing the keyframe eases
                // linearly.
                interpolator = startTangent != null && endTangent != null
                        ? createInterpolator(startTangent, endTangent)
                        : KeyframeParser.LINEAR_INTERPOLATOR;
            }
            Keyframe<T> keyframe = new Keyframe<>(composition, startValue, endValue, interpolator, startFrame, null);
            keyframe.outTangent = pathOutTangent;
            keyframe.inTangent = pathInTangent;
            return keyframe;
        } else {
            // The reader is on the value itself, not on an object, so no keyframe fields are read
            // and one value is returned without an interpolator.
            T value = valueParser.evaluate(reader, scale);
            return new Keyframe<>(value);
        }
    }

    /**
     * Clamps the two control points in place, so the caller's PointF objects are changed: x to
     * [-1, 1] and y to [-100, 100]. Returns an interpolator that is cached by a hash of the
     * clamped values and is never null.
     */
    public static Interpolator createInterpolator(PointF outFrame, PointF inFrame) {
        float clampedOutFrameX = MathUtils.clamp(outFrame.x, -1.0F, 1.0F);
        outFrame.x = clampedOutFrameX;
        float clampedOutFrameY = MathUtils.clamp(outFrame.y, -100.0F, 100.0F);
        outFrame.y = clampedOutFrameY;
        float clampedInFrameX = MathUtils.clamp(inFrame.x, -1.0F, 1.0F);
        inFrame.x = clampedInFrameX;
        float clampedInFrameY = MathUtils.clamp(inFrame.y, -100.0F, 100.0F);
        inFrame.y = clampedInFrameY;
        // Unused read of the shared PathMeasure holder.
        ThreadLocal<PathMeasure> pathMeasure = PathUtils.PATH_MEASURE;
        // The hash starts at 17 and multiplies by 31 and by each non-zero component, truncating to
        // int each time; zero components are skipped so they cannot zero the result. Example: out
        // (0.5, 0.3), in (0.7, 0): 527*0.5 gives 263, 263*31*0.3 gives 2445, 2445*31*0.7 gives
        // 53056, and the zero y leaves 53056.
        int hash;
        if (clampedOutFrameX != 0.0F) {
            hash = (int) (527 * clampedOutFrameX);
        } else {
            hash = 17;
        }
        if (clampedOutFrameY != 0.0F) {
            hash = (int) (hash * 31 * clampedOutFrameY);
        }
        if (clampedInFrameX != 0.0F) {
            hash = (int) (hash * 31 * clampedInFrameX);
        }
        if (clampedInFrameY != 0.0F) {
            hash = (int) (hash * 31 * clampedInFrameY);
        }
        WeakReference<Interpolator> interpolatorRef;
        Interpolator interpolator;
        // The lock covers the lazy creation and the lookup; get returns the null default when no
        // entry exists.
        synchronized (KeyframeParser.class) {
            if (interpolatorCache == null) {
                interpolatorCache = new LruCache2<>();
            }
            interpolator = null;
            interpolatorRef = interpolatorCache.get(hash, null);
        }
        // An entry can exist whose referent was already collected, so a missing entry and a
        // cleared reference both lead to a rebuild.
        if (interpolatorRef != null) {
            interpolator = interpolatorRef.get();
        }
        if (interpolatorRef == null || interpolator == null) {
            try {
                // Builds a cubic curve from (0,0) to (1,1) whose control points are (out.x, out.y)
                // and (in.x, in.y).
                interpolator = new PathInterpolator(outFrame.x, outFrame.y, inFrame.x, inFrame.y);
            } catch (IllegalArgumentException e) {
                // For this message only, it retries with out.x capped at 1 and in.x raised to at
                // least 0, so in.x = -0.5 becomes 0; any other failure falls back to a new linear
                // interpolator.
                if ("The Path cannot loop back on itself.".equals(e.getMessage())) {
                    interpolator = new PathInterpolator(Math.min(outFrame.x, 1.0F), outFrame.y, Math.max(inFrame.x, 0.0F), inFrame.y);
                } else {
                    interpolator = new LinearInterpolator();
                }
            }
            try {
                // The new reference replaces any cleared entry stored under the same hash.
                WeakReference<Interpolator> newRef = new WeakReference<>(interpolator);
                synchronized (KeyframeParser.class) {
                    // Lookups use only the int hash, so tangent sets that produce the same hash
                    // share one cached interpolator.
                    interpolatorCache.put(hash, newRef);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                // Caching is best-effort; the interpolator is still returned.
            }
        }
        return interpolator;
    }
}
