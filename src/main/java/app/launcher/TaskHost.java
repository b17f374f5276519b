/*
 * Gives measurement components their host context and one exposure reporter built from it, and
 * checks that calls arrive on the main looper.
 */
package app.launcher;

import android.os.Looper;

/**
 * Stand-in: a component of the measurement engine bound to its host (the served library keeps its
 * own internal); only the members these copies call. The engine's work runs here on the main
 * looper, where DelayedPost's handler runs it.
 */
public class TaskHost {
    public final HostContext host;
    public final AdHost exposure;

    public TaskHost(HostContext host) {
        this.host = host;
        // Built once per TaskHost from the same host, so getExposureReporter always returns this
        // one instance.
        this.exposure = new AdHost(host);
    }

    public HostContext getHostContainer() {
        return host;
    }

    /** Throws unless called on the thread the engine's work runs on. */
    public void verifyThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Call expected from main thread");
        }
    }

    public AdHost getExposureReporter() {
        return exposure;
    }
}
