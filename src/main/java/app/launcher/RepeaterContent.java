/*
 * Lets a parent draw, measure and outline a list of shape contents as one. The short constructor
 * builds the contents from a part's shapes, and the long one lets each modifier among them take
 * over the contents before it. setContents then gives every content the contents ahead of it.
 * draw, getBounds and getPath walk the list from last to first, reusing the matrix, path and rect
 * fields between calls.
 */
package app.launcher;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of contents drawn as one (a shape group, or the contents a repeater copies). The groups
 * built here carry no transform of their own (their callers pass null), so they draw under their
 * parent's matrix.
 */
public class RepeaterContent implements DrawingNode, PathProvider {
    public final String name;
    public final boolean hidden;
    public final List<PathHolder> contents;
    /**
     * These are scratch objects reused on every call, so one instance must not be drawn or
     * measured from two threads at once.
     */
    private final Matrix matrix = new Matrix();
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RepeaterContent(DrawableHost drawable, ContentParams layer, SearchPart part) {
        this(drawable, layer, part.name, part.hidden, contentsOf(drawable, layer, part.shapes), null);
    }

    /** The drawable, the layer and the transform (null from every caller) are taken but not kept. */
    public RepeaterContent(DrawableHost drawable, LayerModel layer, String name, boolean hidden,
                           List<PathHolder> contents, ShapeSource transform) {
        this.name = name;
        this.hidden = hidden;
        this.contents = contents;
        // A content that takes over the contents before it (a repeater) does so now, first to last.
        List<ContentModifier> modifiers = new ArrayList<>();
        // Modifiers are collected last to first and then resolved in reverse. With contents [a,
        // R1, b, R2] the list is [R2, R1], so R1 resolves before R2.
        for (int i = contents.size() - 1; i >= 0; i--) {
            if (contents.get(i) instanceof ContentModifier) {
                modifiers.add((ContentModifier) contents.get(i));
            }
        }
        for (int i = modifiers.size() - 1; i >= 0; i--) {
            // Each modifier gets a fresh iterator positioned after the last element, so it walks
            // backwards with previous over the contents.
            modifiers.get(i).resolveContents(contents.listIterator(contents.size()));
        }
    }

    /**
     * The shapes' order is kept. A shape whose createContent gives null adds nothing, so the
     * result can be shorter than the shape list.
     */
    private static List<PathHolder> contentsOf(DrawableHost drawable, ContentParams layer, List<Shape> shapes) {
        List<PathHolder> contents = new ArrayList<>(shapes.size());
        for (Shape shape : shapes) {
            PathHolder content = shape.createContent(drawable, layer);
            if (content != null) {
                contents.add(content);
            }
        }
        return contents;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setContents(List<PathHolder> contentsBefore, List<PathHolder> contentsAfter) {
        // Each content sees the group's earlier parts and its own earlier siblings before it.
        List<PathHolder> before = new ArrayList<>(contentsBefore.size() + contents.size());
        before.addAll(contentsBefore);
        // With outer contents P and contents [a, b, c], c gets P and the view [a, b]. Then b gets
        // P plus c and [a], and a gets P, c, b and []. The second list is a subList view of
        // contents, not a copy.
        for (int i = contents.size() - 1; i >= 0; i--) {
            PathHolder content = contents.get(i);
            content.setContents(before, contents.subList(0, i));
            before.add(content);
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }
        // The parent matrix is copied into the field and each child gets its own new copy, so a
        // child that changes its matrix cannot reach the parent's or a sibling's.
        matrix.set(parentMatrix);
        // The last content is drawn first, so the first one ends up on top.
        for (int i = contents.size() - 1; i >= 0; i--) {
            // Contents that only supply paths or modify others are skipped; only drawing nodes
            // paint.
            if (contents.get(i) instanceof DrawingNode) {
                ((DrawingNode) contents.get(i)).draw(canvas, new Matrix(matrix), parentAlpha);
            }
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // Bounds start empty and grow by RectF.union, which ignores empty rectangles and replaces
        // an empty target. A single child at (10, 10, 20, 20) gives exactly that, not (0, 0, 20,
        // 20), and with no drawing children the result stays all zero.
        matrix.set(parentMatrix);
        outBounds.set(0f, 0f, 0f, 0f);
        for (int i = contents.size() - 1; i >= 0; i--) {
            if (contents.get(i) instanceof DrawingNode) {
                // Cleared before each child, so a child that leaves it untouched adds nothing to
                // the union.
                rect.set(0f, 0f, 0f, 0f);
                ((DrawingNode) contents.get(i)).getBounds(rect, new Matrix(matrix), applyParents);
                outBounds.union(rect);
            }
        }
    }

    @Override
    public Path getPath() {
        // The same Path object is reset and refilled on every call, so the caller must use it
        // before asking again. A hidden group gives an empty path.
        path.reset();
        if (hidden) {
            return path;
        }
        // Child paths are appended last to first with no transform, in the group's own
        // coordinates.
        for (int i = contents.size() - 1; i >= 0; i--) {
            if (contents.get(i) instanceof PathProvider) {
                path.addPath(((PathProvider) contents.get(i)).getPath());
            }
        }
        return path;
    }
}
