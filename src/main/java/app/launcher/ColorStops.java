/*
 * Immutable pair of parallel arrays, colors and their positions, meant to be read together so that
 * colors[k] belongs at positions[k], with fixed 0.0 to 1.0 spacing for the two- and three-color
 * forms.
 */
package app.launcher;

import java.util.List;

public final class ColorStops {
    public final int[] colors;
    public final float[] positions;

    /**
     * Sizes both arrays from the first list, so list2 must have at least that many entries; a null
     * element in either list throws when unboxed.
     */
    public ColorStops(List<Integer> list, List<Float> list2) {
        int size = list.size();
        this.colors = new int[size];
        this.positions = new float[size];
        for (int i = 0; i < size; i++) {
            this.colors[i] = list.get(i).intValue();
            this.positions[i] = list2.get(i).floatValue();
        }
    }

    /**
     * Three colors are placed at start, middle and end, so i2 sits exactly at 0.5.
     */
    public ColorStops(int i, int i2, int i3) {
        this.colors = new int[]{i, i2, i3};
        this.positions = new float[]{0.0f, 0.5f, 1.0f};
    }

    public ColorStops(int i, int i2) {
        this.colors = new int[]{i, i2};
        this.positions = new float[]{0.0f, 1.0f};
    }
}
