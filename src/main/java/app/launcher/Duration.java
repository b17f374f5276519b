/*
 * Provides a nanosecond-to-millisecond rescaling helper; comparing Duration values is not
 * supported and throws.
 */
package app.launcher;

import java.util.concurrent.TimeUnit;

public final class Duration implements Comparable<Duration> {
    // Rescales a nanosecond value to milliseconds.
    public static final double scale(double value) {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        TimeUnit convert = TimeUnit.NANOSECONDS;
        // One nanosecond in milliseconds truncates to 0, so the division branch runs: 5,000,000 ns
        // divided by 1,000,000 gives 5.0 ms.
        long conversionRatio = unit.convert(1, convert);
        if (conversionRatio <= 0) {
            return value / ((double) convert.convert(1, unit));
        }
        return value * ((double) conversionRatio);
    }

    @Override
    public int compareTo(Duration other) {
        throw new UnsupportedOperationException();
    }

    public static final class Factory {
        public Factory(Placeholder marker) {
        }
    }

    public static final Factory FACTORY = new Factory((Placeholder) null);
}
