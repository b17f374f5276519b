package app.launcher;

/**
 * The source of app usage statistics that a most-used batch is built with.
 */
public final class UsageStatsSource {
    public UsageStatsSource() {
    }
}
