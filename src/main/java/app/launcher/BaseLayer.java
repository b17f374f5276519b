/*
 * Strokes the paths of the contents that follow it with one anti-aliased paint. Cap, join and
 * miter are fixed at construction, while opacity, width, dash lengths and dash offset are keyframe
 * animations. The constructor registers every animation with the animation host and listens to
 * each, and invalidate asks the drawable host to redraw. setContents picks the path providers out
 * of the following contents. draw and computeBounds both merge those paths under the parent matrix
 * into one reused Path, and draw sets alpha, width and dashes, scaled by the matrix, before
 * drawing it.
 */
package app.launcher;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.airbnb.lottie.LottieProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in: the stroke renderer's base (Lottie's stroke content stands on its package-private
 * layer classes); only the members its strokes call: the paint, the bounds, the draw, value
 * callbacks and the host whose animations it adds. It strokes the paths of the contents after it
 * with the paint (its shader or colour), width, opacity (percent), cap, join, miter limit and dash
 * pattern.
 */
public abstract class BaseLayer implements ContentNode, AnimatableValue.ValueChangeListener {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final DrawableHost drawableHost;
    public final AnimationHost animHost;
    public final AnimatableValue<Integer, Integer> opacity;
    public final AnimatableValue<Float, Float> width;
    public final List<AnimatableValue<Float, Float>> dashPattern = new ArrayList<>();
    public final AnimatableValue<Float, Float> dashOffset;
    /** The paths of the contents after this stroke, which it strokes. */
    public final List<PathProvider> paths = new ArrayList<>();
    /**
     * strokedPath reuses this object, so the path it returns is overwritten by the next call.
     */
    private final Path path = new Path();
    private final RectF pathBounds = new RectF();
    private final float[] unitPoints = new float[4];

    public BaseLayer(DrawableHost drawableHost, AnimationHost animHost, Paint.Cap cap, Paint.Join join, float miterLimit,
                     IntegerKeyframeAnimation opacity, ValueSource width, List<ValueSource> dashPattern, ValueSource dashOffset) {
        this.drawableHost = drawableHost;
        this.animHost = animHost;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(cap);
        paint.setStrokeJoin(join);
        paint.setStrokeMiter(miterLimit);
        // Each source becomes its own animatable value; the dash offset is optional and stays null
        // when none is given.
        this.opacity = opacity.createKeyframeValue();
        this.width = width.createKeyframeValue();
        this.dashOffset = dashOffset == null ? null : dashOffset.createKeyframeValue();
        for (ValueSource dash : dashPattern) {
            this.dashPattern.add(dash.createKeyframeValue());
        }
        // The order is dashes, then opacity, width and the offset if any. Each one is added to the
        // host and gets this layer as a listener, so a value change reaches the layer.
        List<AnimatableValue<?, ?>> animations = new ArrayList<>(this.dashPattern);
        animations.add(this.opacity);
        animations.add(this.width);
        if (this.dashOffset != null) {
            animations.add(this.dashOffset);
        }
        for (AnimatableValue<?, ?> animation : animations) {
            animHost.addAnimation(animation);
            animation.listeners.add(this);
        }
    }

    @Override
    public void invalidate() {
        drawableHost.invalidateSelf();
    }

    @Override
    public void setContents(List<PathHolder> contentsBefore, List<PathHolder> contentsAfter) {
        // The list is rebuilt from scratch on each call, so a content removed since the last call
        // drops out. Contents before the stroke, and those that are not PathProvider, are ignored.
        paths.clear();
        for (PathHolder content : contentsAfter) {
            if (content instanceof PathProvider) {
                paths.add((PathProvider) content);
            }
        }
    }

    private Path strokedPath(Matrix parentMatrix) {
        path.reset();
        // Paths are added from last to first, each transformed by the parent matrix into the one
        // combined path.
        for (int i = paths.size() - 1; i >= 0; i--) {
            path.addPath(paths.get(i).getPath(), parentMatrix);
        }
        return path;
    }

    /** The paths' bounds under the matrix, widened by half the stroke and a pixel. */
    public void computeBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        strokedPath(parentMatrix).computeBounds(pathBounds, false);
        // Example: width 4 and path bounds 10..50 give 10-2-1=7 to 50+2+1=53; a null width adds
        // only the one-pixel margin.
        Float strokeWidth = width.getValue();
        float half = strokeWidth == null ? 0f : strokeWidth / 2f;
        outBounds.set(pathBounds.left - half - 1f, pathBounds.top - half - 1f,
                pathBounds.right + half + 1f, pathBounds.bottom + half + 1f);
    }

    /** How much the matrix scales lengths: the length of a unit line through it. */
    private float scaleOf(Matrix matrix) {
        unitPoints[0] = 0f;
        unitPoints[1] = 0f;
        // Both components are √0.5, so the line has length 1 before mapping. A matrix that scales
        // by 2 maps it to length 2, and a pure rotation keeps it at 1.
        unitPoints[2] = (float) Math.sqrt(0.5);
        unitPoints[3] = (float) Math.sqrt(0.5);
        matrix.mapPoints(unitPoints);
        return (float) Math.hypot(unitPoints[2] - unitPoints[0], unitPoints[3] - unitPoints[1]);
    }

    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        Integer percent = opacity.getValue();
        // Opacity is a percent, and a missing one counts as 100. Example: parentAlpha 128 with
        // opacity 50 gives 128/255·50/100·255 = 64.
        int alpha = (int) (parentAlpha / 255f * (percent == null ? 100 : percent) / 100f * 255);
        // The clamp keeps the result in 0..255, even for an opacity above 100 or below 0.
        paint.setAlpha(Math.max(0, Math.min(255, alpha)));
        float scale = scaleOf(parentMatrix);
        Float strokeWidth = width.getValue();
        // Width is in the content's units, so it is multiplied by the matrix scale: width 3 under
        // scale 2 strokes 6 pixels.
        paint.setStrokeWidth((strokeWidth == null ? 0f : strokeWidth) * scale);
        // A stroke of no width draws nothing.
        if (paint.getStrokeWidth() <= 0) {
            return;
        }
        // No dashes, or a matrix that collapses lengths to 0, gives a solid stroke, and the
        // previous draw's effect is cleared.
        if (dashPattern.isEmpty() || scale == 0f) {
            paint.setPathEffect(null);
        } else {
            // DashPathEffect needs an even number of intervals, so an odd pattern is repeated
            // through i % size: dashes a, b, c become a, b, c, a, b, c.
            float[] intervals = new float[dashPattern.size() % 2 == 0 ? dashPattern.size() : dashPattern.size() * 2];
            for (int i = 0; i < intervals.length; i++) {
                Float dash = dashPattern.get(i % dashPattern.size()).getValue();
                // Intervals of 0 would make the dash effect draw nothing, so each is at least 0.1.
                intervals[i] = Math.max(dash == null ? 0f : dash, 0.1f) * scale;
            }
            Float offset = dashOffset == null ? null : dashOffset.getValue();
            paint.setPathEffect(new DashPathEffect(intervals, offset == null ? 0f : offset * scale));
        }
        canvas.drawPath(strokedPath(parentMatrix), paint);
    }

    /** Takes a callback for the stroke's width. */
    @SuppressWarnings("unchecked")
    public <T> void setValueCallback(T property, ValueCallback<T> callback) {
        // Only the stroke width accepts a callback; any other property is ignored here.
        if (property == LottieProperty.STROKE_WIDTH) {
            width.valueCallback = (ValueCallback<Float>) callback;
        }
    }
}
