/*
 * Implementations fill arrays the caller supplies rather than returning new ones; valueAt reads a
 * single dimension at t.
 */
package app.launcher;

/** A curve through sample points, read at a position t: LinearTableInterpolator is one. */
public abstract class Interpolator {
    public abstract double[] getXValues();

    public abstract void interpolateFloatsInto(double t, float[] out);

    public abstract void interpolateInto(double t, double[] out);

    public abstract void slopesInto(double t, double[] out);

    public abstract double valueAt(double t, int dimension);
}
