/*
 * Builds the shape at a given progress between a keyframe's start and end ShapeData and renders it
 * into an Android Path. getValue resizes a reused ShapeData to the smaller of the two curve
 * counts, blends the initial point and each control point and vertex, and then walks the curves to
 * emit lines or cubic segments. Every call returns the same Path instance, so a caller that keeps
 * a result must copy it before the next call overwrites it.
 */
package app.launcher;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

/**
 * Helper class to get the animated shape when morphing between 2 shapes.
 */
public class ShapeKeyframeAnimation extends AnimatableValue {
    /**
     * Reused output shape whose curve list grows or shrinks to match each keyframe pair.
     */
    public final ShapeData tempShapeData = new ShapeData();
    public final Path tempPath = new Path();

    public ShapeKeyframeAnimation(List keyframes) {
        super(keyframes);
    }

    @Override
    public Object getValue(Keyframe keyframe, float keyframeProgress) {
        ShapeData shape1 = (ShapeData) keyframe.startValue;
        ShapeData shape2 = (ShapeData) keyframe.endValue;

        if (tempShapeData.initialPoint == null) {
            tempShapeData.initialPoint = new PointF();
        }
        // The result is closed if either endpoint shape is closed.
        tempShapeData.closed = shape1.closed || shape2.closed;

        // A mismatch is only logged. The min below drops the extra curves of the longer shape, so
        // 5 and 3 curves give 3 blended curves.
        if (shape1.curves.size() != shape2.curves.size()) {
            Logger2.warnOnce("Curves must have the same number of control points. Shape 1: "
                    + shape1.curves.size()
                    + "\tShape 2: " + shape2.curves.size());
        }

        int points = Math.min(shape1.curves.size(), shape2.curves.size());
        // Adds fresh vertices or removes them from the end until exactly points curves remain, so
        // indices 0 to points-1 exist in all three lists.
        if (tempShapeData.curves.size() < points) {
            for (int i = tempShapeData.curves.size(); i < points; i++) {
                tempShapeData.curves.add(new CurveVertex());
            }
        } else if (tempShapeData.curves.size() > points) {
            for (int i = tempShapeData.curves.size() - 1; i >= points; i--) {
                tempShapeData.curves.remove(tempShapeData.curves.size() - 1);
            }
        }
        // Curve data.
        PointF shapeInitialPoint = shape1.initialPoint;
        PointF shape2InitialPoint = shape2.initialPoint;
        float initialPointX = MathUtils.lerp(shapeInitialPoint.x, shape2InitialPoint.x, keyframeProgress);
        float initialPointY = MathUtils.lerp(shapeInitialPoint.y, shape2InitialPoint.y, keyframeProgress);
        if (tempShapeData.initialPoint == null) {
            tempShapeData.initialPoint = new PointF();
        }
        tempShapeData.initialPoint.set(initialPointX, initialPointY);
        // Each index is blended independently, so iterating from the end gives the same result as
        // iterating forward.
        for (int i = tempShapeData.curves.size() - 1; i >= 0; i--) {
            CurveVertex curve1 = shape1.curves.get(i);
            CurveVertex curve2 = shape2.curves.get(i);
            PointF cp1_1 = curve1.controlPoint1;
            PointF cp2_1 = curve1.controlPoint2;
            PointF vertex1 = curve1.vertex;
            PointF cp1_2 = curve2.controlPoint1;
            PointF cp2_2 = curve2.controlPoint2;
            PointF vertex2 = curve2.vertex;

            float cp1x = MathUtils.lerp(cp1_1.x, cp1_2.x, keyframeProgress);
            float cp1y = MathUtils.lerp(cp1_1.y, cp1_2.y, keyframeProgress);
            tempShapeData.curves.get(i).controlPoint1.set(cp1x, cp1y);

            float cp2x = MathUtils.lerp(cp2_1.x, cp2_2.x, keyframeProgress);
            float cp2y = MathUtils.lerp(cp2_1.y, cp2_2.y, keyframeProgress);
            tempShapeData.curves.get(i).controlPoint2.set(cp2x, cp2y);

            float vx = MathUtils.lerp(vertex1.x, vertex2.x, keyframeProgress);
            float vy = MathUtils.lerp(vertex1.y, vertex2.y, keyframeProgress);
            tempShapeData.curves.get(i).vertex.set(vx, vy);
        }
        ShapeData shape = tempShapeData;
        Path path = tempPath;
        path.reset();
        PointF initialPoint = shape.initialPoint;
        path.moveTo(initialPoint.x, initialPoint.y);
        // The pen position is tracked in a static point on MathUtils, so that point is shared by
        // all callers.
        MathUtils.lastPoint.set(initialPoint.x, initialPoint.y);
        for (int i2 = 0; i2 < shape.curves.size(); i2++) {
            CurveVertex curve = shape.curves.get(i2);
            PointF controlPoint1 = curve.controlPoint1;
            PointF controlPoint2 = curve.controlPoint2;
            PointF vertex = curve.vertex;
            // A curve whose first control point sits on the previous pen position and whose second
            // sits on its vertex is a straight segment, so it is drawn with lineTo.
            if (controlPoint1.equals(MathUtils.lastPoint) && controlPoint2.equals(vertex)) {
                path.lineTo(vertex.x, vertex.y);
            } else {
                path.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y, vertex.x, vertex.y);
            }
            MathUtils.lastPoint.set(vertex.x, vertex.y);
        }
        if (shape.closed) {
            path.close();
        }
        return tempPath;
    }
}
