/*
 * Cuts a shape's path down to the part its trims leave visible, running trims in reverse list
 * order, each on the path the previous one left. Start and end come in percent and offset in
 * degrees, so all three become fractions of the length.
 */
package app.launcher;

import android.graphics.Path;
import android.graphics.PathMeasure;

import java.util.ArrayList;
import java.util.List;

/** The trims that apply to one shape's path, applied last to first. */
public class CompoundTrimPath {
    public final List<TrimPathElement> trims = new ArrayList<>();
    private final Path segment = new Path();
    private final Path wrapped = new Path();

    public void apply(Path path) {
        for (int i = trims.size() - 1; i >= 0; i--) {
            TrimPathElement trim = trims.get(i);
            trim(path, trim.start.getFloatValue() / 100f, trim.end.getFloatValue() / 100f,
                    trim.offset.getFloatValue() / 360f);
        }
    }

    /** Keeps the part of the path from start to end (fractions of its length), turned by offset. */
    private void trim(Path path, float start, float end, float offset) {
        PathMeasure measure = new PathMeasure(path, false);
        float length = measure.getLength();
        // Start 1 and end 0, or a trim of the whole length, leave the path as it is.
        if ((start == 1f && end == 0f) || length < 1f || Math.abs(end - start - 1f) < 0.01f) {
            return;
        }
        // Example: length 100, start 0.2, end 0.5 and offset 0.5 give from 70 and to 100.
        float from = Math.min(start, end) * length + offset * length;
        float to = Math.max(start, end) * length + offset * length;
        if (from >= length && to >= length) {
            from = floorMod(from, length);
            to = floorMod(to, length);
        }
        if (from < 0) {
            from = floorMod(from, length);
        }
        if (to < 0) {
            to = floorMod(to, length);
        }
        // Equal ends leave nothing visible, so the path is emptied.
        if (from == to) {
            path.reset();
            return;
        }
        if (from >= to) {
            // Example: from 90 and to 10 become -10 and 10, giving the segment 0 to 10 plus the
            // wrapped part 90 to 100.
            from -= length;
        }
        segment.reset();
        measure.getSegment(from, to, segment, true);
        // A trim that runs past either end of the path continues from the other end.
        if (to > length) {
            wrapped.reset();
            // Example: from 85 and to 115 keep 85 to 100 plus 0 to 15.
            measure.getSegment(0, to % length, wrapped, true);
            segment.addPath(wrapped);
        } else if (from < 0) {
            wrapped.reset();
            measure.getSegment(length + from, length, wrapped, true);
            segment.addPath(wrapped);
        }
        path.set(segment);
    }

    /**
     * Unlike %, the result is not negative for a positive length: -30 with length 100 gives 70.
     */
    private static float floorMod(float value, float length) {
        return value - length * (float) Math.floor(value / length);
    }
}
