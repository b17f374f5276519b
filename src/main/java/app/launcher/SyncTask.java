/*
 * A delayed post that records an engagement sample on the service thread at the current
 * elapsed-realtime. It then reports exposure at a second, freshly read timestamp.
 */
package app.launcher;

import android.os.SystemClock;

import com.google.android.gms.common.util.DefaultClock;

import java.util.Objects;

public final class SyncTask extends DelayedPost {
	public final EngagementTracker owner;

	public SyncTask(EngagementTracker engagementTracker, HostContext serviceHost) {
		super(serviceHost);
		this.owner = engagementTracker;
	}

	@Override
	public final void run() {
		EngagementTracker tracker = this.owner;
		tracker.service.verifyThread();
		// The cast requires the host clock to be a DefaultClock; any other implementation throws
		// ClassCastException here.
		Objects.requireNonNull((DefaultClock) tracker.service.host.clock);
		tracker.recordEngagement(false, false, SystemClock.elapsedRealtime());
		AdHost reporter = tracker.service.getExposureReporter();
		Objects.requireNonNull((DefaultClock) tracker.service.host.clock);
		reporter.reportAt(SystemClock.elapsedRealtime());
	}
}
