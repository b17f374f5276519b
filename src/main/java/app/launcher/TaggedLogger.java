/*
 * Binds a level and two flags to a MeasurementHost, so callers can log with just a message and up
 * to three extra arguments. Each method forwards to sink.log and fills the unused argument slots
 * with null.
 */
package app.launcher;

public final class TaggedLogger {
    public final MeasurementHost sink;
    public final int level;
    public final boolean enabled;
    public final boolean verbose;

    public TaggedLogger(MeasurementHost sink, int level, boolean enabled, boolean verbose) {
        this.sink = sink;
        this.level = level;
        this.enabled = enabled;
        this.verbose = verbose;
    }

    /**
     * For example, logWith1("x", a) calls log(level, enabled, verbose, "x", a, null, null).
     */
    public final void logWith1(String message, Object factory) {
        this.sink.log(this.level, this.enabled, this.verbose, message, factory, null, null);
    }

    public final void logWith2(String message, Object factory2, Object factory3) {
        this.sink.log(this.level, this.enabled, this.verbose, message, factory2, factory3, null);
    }

    public final void logWith3(String message, Object factory2, Object factory3, Object factory4) {
        this.sink.log(this.level, this.enabled, this.verbose, message, factory2, factory3, factory4);
    }

    public final void logMessage(String message) {
        this.sink.log(this.level, this.enabled, this.verbose, message, null, null, null);
    }
}
