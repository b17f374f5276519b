/*
 * Fills a plate of the icon shape with backgroundPaint, underneath whatever subclasses draw in
 * their own draw overrides. Each bounds change rebuilds path from the current icon shape and
 * stores the bounds' centre in centerX and centerY, where subclasses can position their content.
 * Alpha and colour filter reach only backgroundPaint, not any paint a subclass uses.
 */
package app.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * An icon drawn by the launcher itself on a plate of the current icon shape: the shape is filled
 * with the background colour, subclasses draw their content over it.
 */
public abstract class IconDrawableWrapper extends Drawable {

    public final Context context;
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stays empty until the first bounds change, so drawing before that paints nothing.
     */
    public Path path = new Path();
    public float centerX;
    public float centerY;

    protected IconDrawableWrapper(Context context, int backgroundColor) {
        this.context = context;
        backgroundPaint.setColor(backgroundColor);
    }

    /** The icon shape (a path on a 100 by 100 box) fitted to the bounds; a circle when none is set. */
    public static Path shapePath(Rect bounds) {
        // The shape is read again on every call, so a changed shape shows from the next bounds
        // change.
        Path shape = AdaptiveIconManager.Companion.getShapePath();
        Path path = new Path();
        if (shape == null) {
            // With bounds 0,0,200,100 this gives a circle of radius 50 around (100, 50).
            path.addCircle(bounds.exactCenterX(), bounds.exactCenterY(), Math.min(bounds.width(), bounds.height()) / 2f,
                    Path.Direction.CW);
            return path;
        }
        Matrix matrix = new Matrix();
        // The path is scaled first and translated after, so the offset is not scaled. Each axis
        // scales separately, so bounds of 200 by 100 stretch a square shape to 2:1.
        matrix.setScale(bounds.width() / 100f, bounds.height() / 100f);
        matrix.postTranslate(bounds.left, bounds.top);
        shape.transform(matrix, path);
        return path;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateLayout(bounds);
    }

    public void updateLayout(Rect bounds) {
        path = shapePath(bounds);
        centerX = bounds.exactCenterX();
        centerY = bounds.exactCenterY();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, backgroundPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        backgroundPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because the anti-aliased shape leaves the pixels outside it transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
