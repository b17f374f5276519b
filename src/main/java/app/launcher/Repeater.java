/*
 * Repeats a wrapped shape content: draw and getPath render it once per copy, each placed by the
 * RepeaterTransform matrix for its index plus offset. The constructor adds the copies and offset
 * animations to the layer and registers this object as their listener. resolveContents has to run
 * before draw, getPath, getBounds or setContents, because it builds the RepeaterContent from every
 * content that precedes this one in the list, removing them from that list.
 */
package app.launcher;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

public class Repeater implements DrawingNode, PathProvider, KeyPathElement, AnimatableValue.ValueChangeListener, ContentModifier {
    /**
     * Null until resolveContents runs; set only once, since later calls return early.
     */
    public RepeaterContent content;
    public final boolean hidden;
    public final String name;
    public final DrawableHost callback;
    public final LayerModel layer;
    public final AnimatableValue<Float, Float> copies;
    public final AnimatableValue<Float, Float> offset;
    public final RepeaterTransform transform;

    /**
     * Scratch objects reused by every draw and getPath call; getPath returns this same Path,
     * overwritten on the next call.
     */
    public final Matrix matrix = new Matrix();
    public final Path path = new Path();

    public Repeater(DrawableHost fragment, LayerModel layer, LayerSpec repeater) {
        this.callback = fragment;
        this.layer = layer;
        this.name = repeater.name;
        this.hidden = repeater.hidden;
        copies = repeater.copies.createAnimation();
        layer.addAnimation(copies);
        copies.listeners.add(this);
        offset = repeater.offset.createAnimation();
        layer.addAnimation(offset);
        offset.listeners.add(this);
        transform = new RepeaterTransform(Objects.requireNonNull(repeater.shape));
        transform.addLayer(layer);
        transform.setRepeater(this);
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        final float copies = this.copies.getValue().floatValue();
        final float offset = this.offset.getValue().floatValue();
        // Opacities are percentages; dividing by 100 gives a fraction, so 50 becomes 0.5.
        final float startOpacity = transform.startOpacity.getValue().floatValue() / 100f;
        final float endOpacity = transform.endOpacity.getValue().floatValue() / 100f;

        // A fractional count truncates, so 3.7 copies draws indices 2, 1, 0; with offset 0.5 their
        // matrices are taken at 2.5, 1.5 and 0.5. Copy 0 is painted last, so it lands on top.
        for (int i = (int) copies - 1; i >= 0; i--) {
            matrix.set(parentMatrix);
            matrix.preConcat(transform.getMatrixForCopy(i + offset));

            // With 4 copies, progress is 0.75, 0.5, 0.25 and 0 for indices 3 down to 0; it sets
            // each copy's alpha between the start and end opacity.
            float progress = i / copies;
            int newAlpha = (int) (parentAlpha * MathUtils.lerp(startOpacity, endOpacity, progress));

            content.draw(canvas, matrix, newAlpha);
        }
    }


    @Override
    public void invalidate() {
        callback.invalidateSelf();
    }

    @Override
    public void setContents(List<PathHolder> contentsBefore, List<PathHolder> contentsAfter) {
        this.content.setContents(contentsBefore, contentsAfter);
    }

    @Override
    public void resolveContents(ListIterator<PathHolder> contentsIterator) {
        // Only the first call builds content; later calls leave the iterator untouched.
        if (content != null) {
            return;
        }
        // Remove all of the contents above this greedy contents.
        while (contentsIterator.hasPrevious()) {
            // Walks the cursor back to this repeater; if the repeater is absent, the cursor stops
            // at the list start and nothing is collected below.
            if (contentsIterator.previous() == this) {
                break;
            }
        }

        final List<PathHolder> contentsBefore = new ArrayList<>();
        // Every item before the repeater moves out of the list into the repeater content; they are
        // collected backwards, so the reverse restores list order.
        while (contentsIterator.hasPrevious()) {
            final PathHolder content = contentsIterator.previous();
            contentsBefore.add(content);
            contentsIterator.remove();
        }
        Collections.reverse(contentsBefore);
        RepeaterContent content = new RepeaterContent(callback, layer, "Repeater", hidden, contentsBefore, null);
        this.content = content;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        content.getBounds(outBounds, parentMatrix, applyParents);
    }

    @Override
    public <T> void addValueCallback(T property, ValueCallback<T> callback) {
        // The transform handles its own properties first; otherwise only COPIES and OFFSET are
        // set, and any other property is ignored.
        if (transform.applyValueCallback(property, callback)) {
            return;
        }
        if (property == PropertyKeys.COPIES) {
            copies.valueCallback = (ValueCallback<Float>) callback;
        } else if (property == PropertyKeys.OFFSET) {
            offset.valueCallback = (ValueCallback<Float>) callback;
        }
    }

    @Override
    public Path getPath() {
        // Unlike draw, copies are placed with the transform matrix alone, with no parent matrix
        // applied.
        final Path repeaterContentPath = content.getPath();
        path.reset();
        final float copies = this.copies.getValue().floatValue();
        final float offset = this.offset.getValue().floatValue();
        for (int i = (int) copies - 1; i >= 0; i--) {
            matrix.set(transform.getMatrixForCopy(i + offset));
            path.addPath(repeaterContentPath, matrix);
        }
        return path;
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        MathUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }
}
