/*
 * Holds parallel arrays of stop positions and ARGB colours. lerp builds a new gradient stop by
 * stop and leaves both inputs unchanged.
 */
package app.launcher;

import android.animation.ArgbEvaluator;

/** A gradient's colour stops: each colour (ARGB) at its position from 0 to 1. */
public class GradientColor {
    public final float[] positions;
    public final int[] colors;

    public GradientColor(float[] positions, int[] colors) {
        this.positions = positions;
        this.colors = colors;
    }

    /** The stops between two gradients of the same size, at the given progress from the first. */
    public static GradientColor lerp(GradientColor from, GradientColor to, float progress) {
        if (from.colors.length != to.colors.length) {
            throw new IllegalArgumentException("Cannot interpolate between gradients. Lengths vary (" + from.colors.length + " vs " + to.colors.length + ")");
        }
        float[] positions = new float[from.positions.length];
        int[] colors = new int[from.colors.length];
        for (int i = 0; i < colors.length; i++) {
            // Each stop position is blended with MathUtils.lerp at the same progress as its
            // colour.
            positions[i] = MathUtils.lerp(from.positions[i], to.positions[i], progress);
            // ArgbEvaluator blends all four channels, alpha included, and its shared instance
            // keeps no per-call state.
            colors[i] = (Integer) ArgbEvaluator.getInstance().evaluate(progress, from.colors[i], to.colors[i]);
        }
        return new GradientColor(positions, colors);
    }
}
