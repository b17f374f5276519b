/*
 * Base for drawable layers: each keeps the drawable it belongs to and its layer model, must
 * implement draw, and may widen transform, whose default leaves the bounds empty.
 */
package app.launcher;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Stand-in: the renderer's layer base (Lottie's BaseLayer, whose constructor is package-private);
 * only the members its layers call: the bounds under a matrix and the draw.
 */
public abstract class DrawableLayer {
    /**
     * Set once in the constructor; subclasses reach the owning drawable and the model through
     * these fields.
     */
    public final SceneDrawable drawable;
    public final LayerModel layerModel;

    public DrawableLayer(SceneDrawable drawable, LayerModel layerModel) {
        this.drawable = drawable;
        this.layerModel = layerModel;
    }

    /** Starts the bounds empty. */
    public void transform(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        outBounds.set(0.0f, 0.0f, 0.0f, 0.0f);
    }

    /**
     * parentMatrix is the transform to draw under and parentAlpha the alpha handed down from the
     * parent.
     */
    public abstract void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha);
}
