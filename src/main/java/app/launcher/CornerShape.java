package app.launcher;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

/**
 * A corner of a Material shape under the name its subclasses use: the shape drawable asks for the
 * corner path, which the subclass draws into an EdgePath over the shape's path.
 */
public abstract class CornerShape extends CornerTreatment {

    public abstract void eKcNanXqR42(EdgePath path, float angle, float scale, float size);

    @Override
    public void getCornerPath(ShapePath shapePath, float angle, float interpolation, float radius) {
        eKcNanXqR42(new EdgePath(shapePath), angle, interpolation, radius);
    }
}
