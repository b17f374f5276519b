/*
 * Draws an adaptive icon's background and then its foreground layer, clipped to the launcher's
 * icon shape. The clip path is rebuilt from the icon-shape helper each time the bounds change, and
 * draw reuses it. Every draw stretches both layers past the bounds, and alpha and colour filters
 * are passed down to both layers.
 */
package app.launcher;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * An adaptive icon drawn in the launcher's icon shape: background (child 0) and foreground
 * (child 1) layers, each spilling a quarter of the bounds over every side as adaptive layers do,
 * clipped to the shape.
 */
public final class AdaptiveIconLayers extends Drawable {

    public static final class Layer {
        public final Drawable drawable;

        public Layer(Drawable drawable) {
            this.drawable = drawable;
        }
    }

    public static final class LayerState {
        /**
         * Two slots, drawn in index order, so the foreground at 1 paints over the background at 0;
         * a null slot is skipped everywhere.
         */
        public final Layer[] children = new Layer[2];
        /** Set false whenever a child is replaced, so cached answers about the children are redone. */
        public boolean opacityChecked;
        public boolean statefulChecked;
    }

    public final LayerState state = new LayerState();
    /**
     * Starts empty and is replaced on every bounds change; while it is empty the clip removes
     * everything, so nothing draws until bounds have been set.
     */
    private Path path = new Path();

    public AdaptiveIconLayers(Drawable background, Drawable foreground) {
        if (background != null) {
            state.children[0] = createLayer(background);
        }
        if (foreground != null) {
            state.children[1] = createLayer(foreground);
        }
    }

    public Layer createLayer(Drawable drawable) {
        return new Layer(drawable);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        path = IconDrawableWrapper.shapePath(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Adaptive layers are 108 units of which the middle 72 show: 18 units (a quarter of 72) spill over each side.
        int outsetX = bounds.width() / 4;
        // Integer division: 96 px bounds give an outset of 24, so each layer spans 144 px (96 ×
        // 108 / 72); 97 px also gives 24.
        int outsetY = bounds.height() / 4;
        // The save count lets restoreToCount remove exactly this clip, whatever the children save
        // inside their own draw.
        int save = canvas.save();
        canvas.clipPath(path);
        for (Layer layer : state.children) {
            if (layer != null) {
                // Each layer's bounds are set again on every draw, so the layers follow this
                // drawable's current bounds without a separate bounds callback.
                layer.drawable.setBounds(bounds.left - outsetX, bounds.top - outsetY, bounds.right + outsetX,
                        bounds.bottom + outsetY);
                layer.drawable.draw(canvas);
            }
        }
        canvas.restoreToCount(save);
    }

    @Override
    public void setAlpha(int alpha) {
        for (Layer layer : state.children) {
            if (layer != null) {
                layer.drawable.setAlpha(alpha);
            }
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        for (Layer layer : state.children) {
            if (layer != null) {
                layer.drawable.setColorFilter(colorFilter);
            }
        }
    }

    @Override
    public int getOpacity() {
        // Always translucent: the shape clip leaves the area outside the shape transparent,
        // whatever the layers are.
        return PixelFormat.TRANSLUCENT;
    }
}
