/*
 * The constructor fills the weights once as (i + 1) / 32: weights[0] is 0.03125, weights[15] is
 * 0.5 and weights[31] is 1.
 */
package app.launcher;

/**
 * The weight curve a most-used batch ranks usage with: a use's age within the 30-day window picks
 * one of the 32 weights (oldest first), so recent uses count more, up to 1 for a use made now.
 */
public final class UsageStatsSource {
    public final double[] weights = new double[32];

    public UsageStatsSource() {
        for (int i = 0; i < weights.length; i++) {
            weights[i] = (i + 1) / (double) weights.length;
        }
    }
}
