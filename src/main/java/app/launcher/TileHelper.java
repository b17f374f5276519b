/*
 * Rebuilds a progress bar's styled drawables so that bitmaps repeat along the bar instead of
 * stretching. tileify walks layer lists recursively, replacing each bitmap with a rounded shape
 * painted by a repeating shader and clipping the progress layers. tileifyIndeterminate does the
 * same for each animation frame. sampleTile records the first bitmap met, with indeterminate
 * frames coming before progress layers.
 */
package app.launcher;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

/**
 * Turns a progress bar's bitmap drawables into tiles repeated along the bar (AppCompat's helper of
 * the same job is package-private), and keeps the first tile as the sample a rating bar measures
 * its width by.
 */
public class TileHelper {
    /**
     * The order matters: indices 0 and 1 here are the indices read back with getDrawable below.
     */
    private static final int[] ATTRS = {android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};

    public final ProgressBar view;
    /** The first bitmap tiled, or null when the drawables hold no bitmap. */
    public Bitmap sampleTile;

    public TileHelper(ProgressBar view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attributeSet, ATTRS, defStyleAttr, 0);
        try {
            Drawable indeterminate = a.getDrawable(0);
            if (indeterminate != null) {
                view.setIndeterminateDrawable(tileifyIndeterminate(indeterminate));
            }
            Drawable progress = a.getDrawable(1);
            if (progress != null) {
                view.setProgressDrawable(tileify(progress, false));
            }
        } finally {
            // recycle runs even when reading a drawable throws, returning the TypedArray to the
            // system pool.
            a.recycle();
        }
    }

    /**
     * The clip argument matters only for bitmaps. A layer list decides clipping per layer by its
     * id, and any other drawable type is returned unchanged.
     */
    private Drawable tileify(Drawable drawable, boolean clip) {
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) drawable;
            int count = layers.getNumberOfLayers();
            Drawable[] tiled = new Drawable[count];
            for (int i = 0; i < count; i++) {
                int id = layers.getId(i);
                // Only the progress layers are clipped to the level; the background shows whole.
                tiled[i] = tileify(layers.getDrawable(i), id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }
            // The new layer list starts with default layout, so id, gravity, size and every inset
            // are copied layer by layer to keep the bar laid out as before.
            LayerDrawable result = new LayerDrawable(tiled);
            for (int i = 0; i < count; i++) {
                result.setId(i, layers.getId(i));
                result.setLayerGravity(i, layers.getLayerGravity(i));
                result.setLayerWidth(i, layers.getLayerWidth(i));
                result.setLayerHeight(i, layers.getLayerHeight(i));
                result.setLayerInsetLeft(i, layers.getLayerInsetLeft(i));
                result.setLayerInsetRight(i, layers.getLayerInsetRight(i));
                result.setLayerInsetTop(i, layers.getLayerInsetTop(i));
                result.setLayerInsetBottom(i, layers.getLayerInsetBottom(i));
                result.setLayerInsetStart(i, layers.getLayerInsetStart(i));
                result.setLayerInsetEnd(i, layers.getLayerInsetEnd(i));
            }
            return result;
        }
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap tile = bitmapDrawable.getBitmap();
            // Only the first bitmap is kept; later tiles never replace it.
            if (sampleTile == null) {
                sampleTile = tile;
            }
            // The eight radii give x and y for four corners, each 5. REPEAT tiles the bitmap
            // across the width, while CLAMP stretches its edge rows vertically.
            ShapeDrawable shape = new ShapeDrawable(new RoundRectShape(new float[]{5, 5, 5, 5, 5, 5, 5, 5}, null, null));
            shape.getPaint().setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP));
            // The original drawable's colour filter is carried over, so its tint still applies.
            shape.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
            // A horizontal ClipDrawable pinned left shows the share given by its level, so
            // progress grows from the left edge.
            return clip ? new ClipDrawable(shape, Gravity.LEFT, ClipDrawable.HORIZONTAL) : shape;
        }
        return drawable;
    }

    private Drawable tileifyIndeterminate(Drawable drawable) {
        if (!(drawable instanceof AnimationDrawable)) {
            return drawable;
        }
        AnimationDrawable frames = (AnimationDrawable) drawable;
        AnimationDrawable result = new AnimationDrawable();
        result.setOneShot(frames.isOneShot());
        for (int i = 0; i < frames.getNumberOfFrames(); i++) {
            Drawable frame = tileify(frames.getFrame(i), true);
            // 10000 is the highest drawable level, so each clipped frame shows in full rather than
            // being cut to the bar's progress.
            frame.setLevel(10000);
            result.addFrame(frame, frames.getDuration(i));
        }
        result.setLevel(10000);
        return result;
    }
}
