package app.launcher;

import com.google.android.material.shape.ShapePath;

/** The path of one edge or corner of a Material shape, under the names the corner shapes call. */
public final class EdgePath {

    public final ShapePath path;

    public EdgePath(ShapePath path) {
        this.path = path;
    }

    /** Restarts the path at (x, y) with the given shadow angles. */
    public void start(float x, float y, float startShadowAngle, float endShadowAngle) {
        path.reset(x, y, startShadowAngle, endShadowAngle);
    }

    /** Adds an arc inside the box from (left, top) to (right, bottom). */
    public void getCornerPath(float left, float top, float right, float bottom, float startAngle, float sweepAngle) {
        path.addArc(left, top, right, bottom, startAngle, sweepAngle);
    }
}
