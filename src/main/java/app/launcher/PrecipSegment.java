/*
 * An immutable span from startMillis to endMillis with a single precipitation amount. The
 * constructor checks neither the order of the two times nor the sign of the amount.
 */
package app.launcher;

/** A stretch of the minutely forecast, wet when its precipitation is not 0. */
public final class PrecipSegment {
    public final long startMillis;
    public final long endMillis;
    public final float precipitation;

    public PrecipSegment(long startMillis, long endMillis, float precipitation) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.precipitation = precipitation;
    }
}
