/*
 * Holds the completable task of one location settings check.
 */
package app.launcher;

import com.google.android.gms.location.LocationSettingsResponse;

/** Holds the task a location settings check completes until its answer comes. */
public final class ResultHolder {
    public final CompletableTask<LocationSettingsResponse> taskHolder;

    public ResultHolder(CompletableTask<LocationSettingsResponse> taskHolder) {
        this.taskHolder = taskHolder;
    }
}
