/*
 * Piecewise-linear interpolation through a table: xValues holds the breakpoints and each yValues
 * row holds one point's value per dimension. Every lookup clamps t to the first or last row
 * outside the breakpoints and otherwise blends the two rows around t by its fraction along that
 * segment. Slopes are the constant difference quotient of the segment holding t. The segment
 * search relies on xValues being ascending.
 */
package app.launcher;

public class LinearTableInterpolator extends Interpolator {
    public double[] xValues;
    public double[][] yValues;

    public LinearTableInterpolator(double[] xValues, double[][] yValues) {
        // The dimension count comes from the first row, and every row is read with that width.
        int dimensions = yValues[0].length;
        this.xValues = xValues;
        this.yValues = yValues;
        if (dimensions > 2) {
            int count = xValues.length;
            double lastX = 0.0;
            double lastY = 0.0;

            // Segment lengths are computed but not kept
            for (int index = 0; index < count; ++index) {
                double pointX = yValues[index][0];
                double pointY = yValues[index][0];
                if (index > 0) {
                    Math.hypot(pointX - lastX, pointY - lastY);
                }
                lastX = pointX;
                lastY = pointY;
            }
        }

    }

    @Override
    public double[] getXValues() {
        return this.xValues;
    }

    @Override
    public void interpolateFloatsInto(double t, float[] out) {
        // Same lookup as interpolateInto with each result narrowed to float; out needs at least
        // one slot per dimension.
        int count = this.xValues.length;
        int dimensions = this.yValues[0].length;
        double[] x = this.xValues;
        if (t <= x[0]) {
            for (int j = 0; j < dimensions; j++) {
                out[j] = (float) this.yValues[0][j];
            }
        } else if (t >= x[count - 1]) {
            for (int j = 0; j < dimensions; j++) {
                out[j] = (float) this.yValues[count - 1][j];
            }
        } else {
            for (int index = 0; index < count - 1; ++index) {
                // An exact hit copies the row without stopping; the check below then matches the
                // same segment with fraction 0 and writes the same values.
                if (t == this.xValues[index]) {
                    for (int j = 0; j < dimensions; j++) {
                        out[j] = (float) this.yValues[index][j];
                    }
                }

                // The first breakpoint above t closes the segment, and the break keeps later
                // segments from overwriting out.
                if (t < this.xValues[index + 1]) {
                    double span = this.xValues[index + 1] - this.xValues[index];
                    // Example: breakpoints 0 and 10 with values 0 and 100; t = 2.5 gives fraction
                    // 0.25 and output 25.
                    double fraction = (t - this.xValues[index]) / span;

                    for (int j = 0; j < dimensions; j++) {
                        double[][] rows = this.yValues;
                        double start = rows[index][j];
                        out[j] = (float) (rows[index + 1][j] * fraction + (1.0 - fraction) * start);
                    }
                    break;
                }
            }
        }

    }

    @Override
    public void interpolateInto(double t, double[] out) {
        int count = this.xValues.length;
        int dimensions = this.yValues[0].length;
        double[] x = this.xValues;
        // A NaN t fails every comparison here and below, so out is left unchanged.
        if (t <= x[0]) {
            for (int j = 0; j < dimensions; j++) {
                out[j] = this.yValues[0][j];
            }
        } else if (t >= x[count - 1]) {
            for (int j = 0; j < dimensions; j++) {
                out[j] = this.yValues[count - 1][j];
            }
        } else {
            for (int index = 0; index < count - 1; ++index) {
                if (t == this.xValues[index]) {
                    for (int j = 0; j < dimensions; j++) {
                        out[j] = this.yValues[index][j];
                    }
                }

                if (t < this.xValues[index + 1]) {
                    double span = this.xValues[index + 1] - this.xValues[index];
                    double fraction = (t - this.xValues[index]) / span;

                    for (int j = 0; j < dimensions; j++) {
                        double[][] rows = this.yValues;
                        double start = rows[index][j];
                        out[j] = rows[index + 1][j] * fraction + (1.0 - fraction) * start;
                    }
                    break;
                }
            }
        }

    }

    @Override
    public void slopesInto(double t, double[] out) {
        int count = this.xValues.length;
        int dimensions = this.yValues[0].length;
        double[] x = this.xValues;
        if (t <= x[0]) {
            // Clamping makes a t outside the range return the first or last segment's slope.
            t = this.xValues[0];
        } else if (t >= x[count - 1]) {
            t = this.xValues[count - 1];
        }

        int index = 0;

        while (index < count - 1) {
            x = this.xValues;
            int next = index + 1;
            // Uses <=, so at an interior breakpoint the slope is the left segment's: breakpoints
            // 0, 10, 20 with t = 10 select the first segment.
            if (t <= x[next]) {
                double span = x[next] - x[index];

                for (int j = 0; j < dimensions; ++j) {
                    double[][] rows = this.yValues;
                    double start = rows[index][j];
                    // With values 0 and 100 over a span of 10 the slope is 10 per unit of t.
                    out[j] = (rows[next][j] - start) / span;
                }
                break;
            }

            index = next;
        }

    }

    @Override
    public double valueAt(double t, int dimension) {
        // Single-dimension form of the same lookup, returning at once on an exact breakpoint hit.
        int last = this.xValues.length - 1;
        double[] x = this.xValues;
        if (t <= x[0]) {
            return this.yValues[0][dimension];
        }
        if (t >= x[last]) {
            return this.yValues[last][dimension];
        }

        for (int index = 0; index < last; ++index) {
            if (t == this.xValues[index]) {
                return this.yValues[index][dimension];
            }

            int next = index + 1;
            if (t < this.xValues[next]) {
                double span = this.xValues[next] - this.xValues[index];
                double fraction = (t - this.xValues[index]) / span;
                double[][] rows = this.yValues;
                double start = rows[index][dimension];
                return rows[next][dimension] * fraction + (1.0 - fraction) * start;
            }
        }

        // Reached only when no comparison holds, such as for a NaN t.
        return 0.0;
    }
}
