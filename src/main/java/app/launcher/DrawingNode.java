/*
 * Adds drawing and bounds measurement to a PathHolder; both take the parent matrix so content is
 * placed in the parent's coordinates.
 */
package app.launcher;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/** A content that draws itself and has bounds. */
public interface DrawingNode extends PathHolder {
    void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha);

    void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents);
}
