/*
 * Immutable model of a rectangle whose position and size are animated points and whose corner
 * radius is an animated float. createContent turns it into rounded-rectangle content for a
 * drawable and layer, passing the model itself along. The hidden flag and name are only stored
 * here.
 */
package app.launcher;

import android.graphics.PointF;

public class RectangleShape implements ShapeModel {
    public final AnimatedValue<PointF, PointF> position;
    public final AnimatedValue<PointF, PointF> size;
    public final AnimatedFloat cornerRadius;

    @Override
    public String toString() {
        // The name, corner radius and hidden flag are left out of this text.
        return "RectangleShape{position=" + this.position + ", size=" + this.size + '}';
    }

    public final String name;
    public final boolean hidden;


    @Override
    public ShapeContent createContent(AnimatedDrawable drawable, RenderLayer layer) {
        return new RoundedRectangleContent(drawable, layer, this);
    }

    public RectangleShape(String name, AnimatedValue<PointF, PointF> position, AnimatedValue<PointF, PointF> size, AnimatedFloat cornerRadius, boolean hidden) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.cornerRadius = cornerRadius;
        this.hidden = hidden;
    }
}
