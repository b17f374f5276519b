/*
 * Draws a corner as a circular arc whose radius grows with the shape's interpolation scale.
 */
package b;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

public class RoundedCornerTreatment extends CornerTreatment {
    public RoundedCornerTreatment() {
    }

    @Override
    public void getCornerPath(ShapePath path, float angle, float scale, float size) {
        // The radius is size times scale and the arc box is twice the radius. For example, size 4
        // at scale 1.5 gives radius 6 in a 12 by 12 box.
        float f4 = size * scale;
        // The path starts at (0, radius) on the left edge. The shadow runs from 180 degrees to 180
        // minus the corner angle.
        path.reset(0.0f, f4, 180.0f, 180.0f - angle);
        float f5 = f4 * 2.0f;
        // The arc sweeps angle degrees from 180 around the centre (radius, radius). For a
        // 90-degree corner it ends at (radius, 0) on the top edge.
        path.addArc(0.0f, 0.0f, f5, f5, 180.0f, angle);
    }
}
