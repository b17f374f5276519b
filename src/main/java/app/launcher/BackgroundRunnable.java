/*
 * Does the work for an app moving to the background. It flushes pending measurement data and logs
 * the move, and it sets the session flag when analytics is enabled. Unless the user opted out, it
 * records session timing. In every case it ends by logging an _ab event.
 */
package app.launcher;

import android.os.Bundle;

public final class BackgroundRunnable implements Runnable {
    public final BinderCallTask task;

    public BackgroundRunnable(BinderCallTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ServiceHolder serviceHolder = task.service;
        // Two times are used here: timestamp stamps the _ab event, while now drives the session
        // timing.
        long timestamp = task.timestamp;
        long now = task.now;

        serviceHolder.measurement.flush();
        serviceHolder.measurement.getLogger().logger.info("Application going to the background");

        boolean isTracking = serviceHolder.measurement.config.job.isEnabled(SharedRegistry.ANALYTICS_ENABLED);
        if (isTracking) {
            serviceHolder.measurement.getSessionController().sessionFlag.set(true);
        }

        boolean sessionTracked = false;
        Bundle bundle = new Bundle();
        if (!serviceHolder.measurement.config.job.isOptedOut()) {
            serviceHolder.measurement.session.clock.tick();
            boolean isSessionTrackingEnabled = serviceHolder.measurement.config.job.isEnabled(SharedRegistry.SESSION_TRACKING);
            if (isSessionTrackingEnabled) {
                SessionTimer session = serviceHolder.measurement.session;
                long previousTime = session.lastTime;
                // This is the time elapsed since the previous mark. With lastTime 1000 and now
                // 4000, _et is 3000, and lastTime moves to 4000 for the next interval.
                long duration = now - previousTime;
                session.lastTime = now;
                bundle.putLong("_et", duration);
                EventEmitter delegate = serviceHolder.measurement.getDelegate();
                Bundle flags = delegate.getFlags(true);
                EventUtils.logEvent(flags, bundle, true);
                sessionTracked = true;
            }
            // Runs whenever not opted out, with sessionTracked telling whether _et was logged.
            serviceHolder.measurement.recordSession(false, sessionTracked, now);
        }

        // Logged in every case; the bundle is empty unless session tracking added _et.
        serviceHolder.measurement.getAnalytics().logEvent("auto", "_ab", timestamp, bundle);
    }
}
