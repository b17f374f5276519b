/*
 * Three PointF objects are created once and changed in place; the fields are final but their
 * coordinates are not.
 */
package app.launcher;

import android.graphics.PointF;

/**
 * One cubic segment of a shape: its two control points and the vertex it ends at.
 */
public class CurveVertex {
    public final PointF controlPoint1 = new PointF();
    public final PointF controlPoint2 = new PointF();
    public final PointF vertex = new PointF();
}
