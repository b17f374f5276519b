/*
 * Bundles one application context with a shared DefaultClock and one MeasurementLog. The log's
 * warn and error channels are exposed as container and logger; job() returns the clock and
 * logger() returns the log itself.
 */
package app.launcher;

import android.content.Context;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

/**
 * Stand-in: the measurement engine's host as its delayed posts, timers and ad exposure reach it
 * (the served measurement library keeps its own internal); only the members these copies call.
 * One log and one clock per host: container is its warning channel, logger its error channel.
 */
public class HostContext {
    public final Context appContext;
    public final Clock clock = DefaultClock.getInstance();
    public final MeasurementLog log = new MeasurementLog();
    /**
     * Declared after log because field initializers run in order, so log already exists when its
     * channels are read.
     */
    public final MeasurementLog.Channel container = log.warn;
    public final MeasurementLog.Channel logger = log.error;

    public HostContext(Context context) {
        this.appContext = context;
    }

    /** The host's clock. */
    public Clock job() {
        return clock;
    }

    public MeasurementLog logger() {
        return log;
    }

    public Context context() {
        return appContext;
    }
}
